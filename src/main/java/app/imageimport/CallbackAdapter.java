/*
 * Routes callbacks from many different sources to the objects they act on. A single adapter type
 * implements many listener interfaces. Each instance pairs a target object with a kind number.
 * Every callback casts the target to the one type that callback expects. Where a method has a
 * switch, the kind chooses both the target type and what happens; the other methods ignore the
 * kind. Whoever builds an instance must therefore pair the kind and target with the interface it
 * registers for, or the cast throws ClassCastException. For example, ImageImportFragment registers
 * CallbackAdapter(this, 0) as its picker listener, and that instance is reached through
 * onResult(ArrayList).
 */
package app.imageimport;

import android.animation.ObjectAnimator;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.x0_2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.themelist.CategoryPagerAdapter;
import app.themelist.PageActionListener;

import app.me.MeFragment;
import app.me.PresetAdapter;
import app.me.PresetGroupFragment;
import app.me.PresetsFragment;
import app.me.PresetsViewModel;
import app.me.SuitAdapter;
import app.me.WidgetSuitFragment;
import app.me.WidgetSuitViewModel;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.main.MainClickListener;
import com.jaltatia.themeiconchanger.main.MainCallback;
import com.jaltatia.themeiconchanger.main.MainPage;
import com.jaltatia.themeiconchanger.sign.suc.ThemePreviewActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;
import com.jaltatia.themeiconchanger.widget.ui.WidgetSuitUseSetActivity;

import app.collage.picker.ImageItem;
import app.collage.picker.ImagePickView;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;

import java.util.ArrayList;
import java.util.List;

import app.theme.preview.PreviewAnimListener;

import app.widget.template.WidgetUpdateListener;

import okhttp3.Call;
import okhttp3.EventListener;

import androidx.lifecycle.LifecycleOwnerKt;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.Unit;

import app.template.MaterialList;

import app.iconpack.IconPackManager;
import app.iconpack.TaggedRunnable;

import app.subscription.SubscribeResultCallback;


import xb.PurchaseJob;

import app.billing.BillingManager;

import app.sessions2.ScopeConfig;

public final class CallbackAdapter implements app.mediapicker.ResultCallback, TabLayoutMediator.TabConfigurationStrategy, Observer, OnLoadMoreListener, PurchasesUpdatedListener, OnApplyWindowInsetsListener, MediaPicker.IMediaPickerCallback, OnSuccessListener, EventListener.Factory, com.jaltatia.themeiconchanger.sign.EnterAnimLayout.OnFinishListener {

    /**
     * The object every callback acts on. It is cast on each call, so its runtime type must match
     * the method the source invokes. It is final and set only by the constructor.
     */
    public final Object target;

    /**
     * Read only by onConfigureTab (4 or any other), onChanged (6, 8, 17 or any other) and
     * submitList (7, 20 or any other); the other callbacks assume one fixed target type.
     */
    public final int kind;

    public CallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        // The cast throws ClassCastException for a target of another type, and the getClass call
        // throws NullPointerException for a null target.
        ImageImportFragment imageImportFragment = (ImageImportFragment) this.target;
        imageImportFragment.getClass();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab itemHolder, int position) {
        // Kind 4 gives each tab a custom layout whose two text views both show the title. Any
        // other kind sets plain tab text from PresetGroupFragment.tabTitles. Either way, the
        // titles must have an entry for every tab position, or the lookup throws.
        switch (this.kind) {
            case 4:
                MeFragment meFragment = (MeFragment) this.target;
                int defaultTab = MeFragment.DEFAULT_TAB;
                meFragment.getClass();
                itemHolder.setCustomView(R.layout.tablayout_item_text_me);
                // Turning clipping off lets the custom view's children draw outside the tab's own
                // bounds.
                itemHolder.view.setClipChildren(false);
                // The custom layout must contain both tab_text and tab_text_expand; if either is
                // missing, findViewById returns null and setText throws.
                TextView textView = (TextView) itemHolder.getCustomView().findViewById(R.id.tab_text);
                TextView textView2 = (TextView) itemHolder.getCustomView().findViewById(R.id.tab_text_expand);
                textView.setText(meFragment.tabTitles[position]);
                textView2.setText(meFragment.tabTitles[position]);
                return;
            default:
                PresetGroupFragment presetGroupFragment = (PresetGroupFragment) this.target;
                int typeNone = PresetGroupFragment.TYPE_NONE;
                // This throws NullPointerException at once if the target is null, before the tab
                // is touched.
                Intrinsics.checkNotNullParameter(presetGroupFragment, "this$0");
                itemHolder.setText((CharSequence) presetGroupFragment.tabTitles.get(position));
                return;
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // The cast requires the target to be a MainPage.
        MainPage mainPage = (MainPage) this.target;
        int defaultPage = MainPage.DEFAULT_PAGE;
        // The refreshed flag marks a page fetch in flight, so a pull while one runs starts no other;
        // ThemeFragment (kind 1) clears it when the page has arrived.
        if (!mainPage.refreshed) {
            mainPage.refreshed = true;
            IconPackManager.INSTANCE.fetchPackList();
        }
    }

    /**
     * The target must implement okhttp's EventListener. Because the same instance serves every
     * Call, any state it keeps is shared by all calls that are in flight at once.
     */
    @Override
    public final EventListener create(Call call) {
        // The factory hands every call the one listener it wraps.
        return (EventListener) this.target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 6 fills the presets list, kind 8 the widget suits, and kind 17 the template list;
        // any other kind fills the use-set activity's suit list.
        switch (this.kind) {
            case 6:
                PresetsFragment presetsFragment = (PresetsFragment) this.target;
                List list = (List) obj;
                PresetAdapter presetAdapter = presetsFragment.adapter;
                // With no adapter yet, the data is not kept, but the empty and list views are
                // still toggled below.
                if (presetAdapter != null) {
                    ArrayList items = presetAdapter.items;
                    // Clearing first replaces the contents instead of appending, and a null list
                    // leaves the adapter empty.
                    items.clear();
                    if (list != null) {
                        items.addAll(list);
                    }
                    presetAdapter.notifyDataSetChanged();
                }
                if (list == null || list.isEmpty()) {
                    // A ViewStub can be inflated only once, because it removes itself from its
                    // parent. Caching the inflated view in presetHolder is what lets later empty
                    // results reuse it instead of inflating again.
                    if (presetsFragment.presetHolder == null) {
                        presetsFragment.presetHolder = presetsFragment.emptyStub.inflate();
                    }
                    View view = presetsFragment.presetHolder;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // The empty view and the recycler view are kept mutually exclusive: empty data
                    // shows the placeholder and hides the list, and non-empty data does the
                    // reverse.
                    View view2 = presetsFragment.recyclerView;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                View view3 = presetsFragment.presetHolder;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                View view4 = presetsFragment.recyclerView;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 8:
                WidgetSuitFragment widgetSuitFragment = (WidgetSuitFragment) this.target;
                List list3 = (List) obj;
                int suitType = WidgetSuitFragment.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(widgetSuitFragment, "this$0");
                // Unlike kind 6, a null list is handed straight to setItems, and only the empty
                // view's visibility changes here; the list view is left as it is.
                widgetSuitFragment.getAdapter().setItems(list3);
                if (list3 == null || list3.isEmpty()) {
                    if (widgetSuitFragment.suitHolder == null) {
                        ViewStub viewStub = widgetSuitFragment.emptyStub;
                        // This throws if emptyStub is null at the moment of the first empty
                        // result.
                        Intrinsics.checkNotNull(viewStub);
                        widgetSuitFragment.suitHolder = viewStub.inflate();
                    }
                    View view5 = widgetSuitFragment.suitHolder;
                    if (view5 != null) {
                        view5.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                View view6 = widgetSuitFragment.suitHolder;
                if (view6 != null) {
                    view6.setVisibility(View.GONE);
                    return;
                }
                return;
            case 17:
                HomeTemplatesListView homeTemplatesListView = (HomeTemplatesListView) this.target;
                MaterialList materialList = (MaterialList) obj;
                // The loading flag is cleared before the null check, so a new load can start
                // whether or not data arrived.
                homeTemplatesListView.loading = false;
                if (materialList == null) {
                    WidgetUpdateListener templateListener = homeTemplatesListView.updateListener;
                    if (templateListener != null) {
                        // When no list arrives, the listener is told how many templates are
                        // already selected. For example, 3 selected templates gives onLoaded(3).
                        templateListener.onLoaded(homeTemplatesListView.selectedTemplates.size());
                        return;
                    }
                    return;
                }
                // View.post queues the work on the view's UI thread. The TaggedRunnable of kind 11
                // carries both the view and the list, so the list is applied after this callback
                // returns.
                homeTemplatesListView.post(new TaggedRunnable(11, homeTemplatesListView, materialList));
                return;
            default:
                WidgetSuitUseSetActivity widgetSuitUseSetActivity = (WidgetSuitUseSetActivity) this.target;
                List list4 = (List) obj;
                Intrinsics.checkNotNullParameter(widgetSuitUseSetActivity, "this$0");
                // Unlike kinds 6 and 8, this branch rejects a null list with NullPointerException.
                Intrinsics.checkNotNullParameter(list4, "list");
                ((SuitAdapter) widgetSuitUseSetActivity.adapter.getValue()).setItems(list4);
                if (list4.isEmpty()) {
                    if (widgetSuitUseSetActivity.emptyView == null) {
                        ViewStub viewStub2 = widgetSuitUseSetActivity.emptyViewStub;
                        Intrinsics.checkNotNull(viewStub2);
                        widgetSuitUseSetActivity.emptyView = viewStub2.inflate();
                    }
                    View view7 = widgetSuitUseSetActivity.emptyView;
                    if (view7 != null) {
                        view7.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                View view8 = widgetSuitUseSetActivity.emptyView;
                if (view8 != null) {
                    view8.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    /**
     * Only the first picked item is used. It becomes an ImageItem of kind 2 carrying the item's
     * path, and is appended to the view's adapter. A null or empty list adds nothing.
     */
    @Override
    public final void onResult(List list) {
        ImagePickView imagePickView = (ImagePickView) this.target;
        int defaultType = ImagePickView.DEFAULT_TYPE;
        imagePickView.getClass();
        if (list != null && !list.isEmpty()) {
            PickerInfo mediaItem = (PickerInfo) list.get(0);
            ImageItem imageItem = new ImageItem();
            imageItem.kind = 2;
            imageItem.path = mediaItem.getPath();
            imagePickView.adapter.addItems(imageItem);
        }
    }

    @Override
    public final void onFinish(boolean visible) {
        ThemePreviewActivity themePreviewActivity = (ThemePreviewActivity) this.target;
        // When visible, the preview layout fades in from alpha 0 to 1 over 500 ms. If the layout
        // is null, nothing happens.
        if (visible) {
            ViewGroup viewGroup = themePreviewActivity.constraintPreviewLayout;
            if (viewGroup != null) {
                // The animator is built once and reused on later calls, so its listener is
                // attached only once.
                if (themePreviewActivity.enterAnimator == null) {
                    themePreviewActivity.enterAnimator = ObjectAnimator.ofFloat(viewGroup, "alpha", new float[]{0.0f, 1.0f});
                    themePreviewActivity.enterAnimator.setDuration(500);
                    themePreviewActivity.enterAnimator.addListener(new PreviewAnimListener(themePreviewActivity));
                }
                if (themePreviewActivity.enterAnimator.isRunning()) {
                    // Cancelling a running fade makes the following start begin again from alpha
                    // 0. Animator.cancel also fires onAnimationCancel and then onAnimationEnd on
                    // PreviewAnimListener before the new run starts.
                    themePreviewActivity.enterAnimator.cancel();
                }
                themePreviewActivity.enterAnimator.start();
                return;
            }
            return;
        }
        int defaultMode = ThemePreviewActivity.DEFAULT_VALUE5;
        themePreviewActivity.getClass();
    }

    public final void handleMessage(Message message) {
        CategoryPagerAdapter categoryPagerAdapter = (CategoryPagerAdapter) this.target;
        categoryPagerAdapter.getClass();
        // A message with what equal to 1 reports a load start, and 2 reports a load end. Any other
        // value, or a null listener, is ignored.
        int what = message.what;
        if (what == 1) {
            PageActionListener pageActionListener = categoryPagerAdapter.listener;
            if (pageActionListener != null) {
                pageActionListener.onLoadStart();
            }
        } else if (what == 2) {
            PageActionListener pageActionListener2 = categoryPagerAdapter.listener;
            if (pageActionListener2 != null) {
                pageActionListener2.onLoadEnd();
            }
        }
    }

    public final void submitList(List list) {
        // Every kind deletes the use-set rows of the preset ids in the list: kind 7 through the
        // presets view model, kind 20 through the database, any other kind the widget suit one.
        switch (this.kind) {
            case 7:
                ((PresetsViewModel) this.target).dbManager.getWidgetUseSetDao().deleteByPresetIds(list);
                return;
            case 20:
                ((com.jaltatia.themeiconchanger.widget.db.DBDataManager) this.target).getWidgetUseSetDao().deleteByPresetIds(list);
                return;
            default:
                WidgetSuitViewModel widgetSuitViewModel = (WidgetSuitViewModel) this.target;
                // This throws if the view model target is null, before any rows are deleted.
                Intrinsics.checkNotNullParameter(widgetSuitViewModel, "this$0");
                widgetSuitViewModel.dbManager.getWidgetUseSetDao().deleteByPresetIds(list);
                return;
        }
    }

    /**
     * A response code of 0 is the billing library's OK code. With OK, a non-null purchase list and
     * a scope set, a PurchaseJob coroutine is launched and the method returns. OK with a null
     * list, and a scope set, leads to x0_2.s(-21). Any other code, such as 7, is passed on as
     * x0_2.s(7) when a scope is set. With no scope, nothing further happens.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Unit unitResult;
        BillingManager billingManager = (BillingManager) this.target;
        ScopeConfig scopeConfig = BillingManager.defaults;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        LogHelper.debug("GpPaySysManager_My", "purchasesUpdatedListener code - " + billingResult.getResponseCode() + " ");
        LogHelper.debug("GpPaySysManager_My", "mListener  - " + billingManager.scope + " ");
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            if (list != null) {
                x0_2 scope = billingManager.scope;
                if (scope != null) {
                    app.subscription.BillingManager purchaseProcessor = app.subscription.BillingManager.INSTANCE;
                    MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
                    Intrinsics.checkNotNullExpressionValue(application, "getInstance()");
                    // The job receives the application, the purchases exactly as the billing
                    // client delivered them, and the shared SubscribeResultCallback.
                    PurchaseJob purchaseJob = new PurchaseJob(application, list, SubscribeResultCallback.INSTANCE, null);
                    // The lifecycle scope is used when the object is an activity; otherwise the
                    // job runs in the purchase processor's own scope.
                    if ((Object) application instanceof AppCompatActivity) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) application), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, purchaseJob);
                    } else {
                        BuildersKt.launch(purchaseProcessor.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, purchaseJob);
                    }
                    unitResult = Unit.INSTANCE;
                } else {
                    unitResult = null;
                }
                // A non-null result means a job was launched. A null one, which happens when the
                // scope was null, falls through to the check below; with no scope, that check does
                // nothing.
                if (unitResult != null) {
                    return;
                }
            }
            if (billingManager.scope != null) {
                x0_2.s(-21);
                return;
            }
            return;
        }
        if (billingManager.scope != null) {
            x0_2.s(responseCode);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        com.vungle.ads.internal.platform.b_2.a((com.vungle.ads.internal.platform.b_2) this.target, (AppSetIdInfo) obj);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View placeholder = (View) this.target;
        int defaultCode = MIFenroLioActivity.DEFAULT_TYPE;
        // The placeholder must sit in a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
        layoutParams.width = -1;
        // The width becomes MATCH_PARENT (-1) and the height equals the top system inset. For
        // example, a 63 px status bar makes the placeholder 63 px tall.
        layoutParams.height = insets.getSystemWindowInsetTop();
        placeholder.setLayoutParams(layoutParams);
        // The insets are returned unchanged, so they still reach the rest of the view hierarchy.
        return insets;
    }

    public final void updateMainState(boolean enabled) {
        MainActivity mainActivity = (MainActivity) this.target;
        int defaultTab = MainActivity.DEFAULT_TAB_INDEX;
        // Skipping a destroyed or finishing activity keeps this callback from touching views that
        // are being torn down. In that case isSubscribed is also left unchanged.
        if (!mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
            mainActivity.isSubscribed = enabled;
            if (enabled) {
                mainActivity.toolbar.setVipButton(false, null);
            } else {
                // Without a subscription the toolbar's VIP button shows and opens the VIP page
                // (MainClickListener action 2).
                mainActivity.toolbar.setVipButton(true, new MainClickListener(mainActivity, 2));
            }
        }
    }
}
