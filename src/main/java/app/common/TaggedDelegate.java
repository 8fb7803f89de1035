package app.common;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.w2_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.t0_2;
import androidx.viewpager2.widget.ViewPager2;

import app.support.util.BatteryUtils;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.icon.MIAllIconsActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.theme.MIAllThemesActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import wallpaper.download.SvgDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import viewcompat.ViewCallback;
import viewcompat.ViewHelper;

import remote.BillingResponse;
import remote.PurchasesResponse;
import remote.ReflectionHelper;
import remote.ServerConfig;

import util2.Converters;
import checks.ArgChecks;
import kotlin.jvm.internal.Intrinsics;
import app.store.ItemStore;
import app.listener.BundleResultListener;
import app.tracking.AdViewTracker;
import tracking.ViewVisitor;
import app.diy.ImagePickerView;
import app.diy.ColorSelectionListener;
import app.themelist.PageActionListener;
import app.callback3.AccountHelper;
import account.VoucherCallback;
import sessions.SessionRegistry;
import session.AdSession;
import walker.TreeWalker;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.MenuPresenterCallback;
import graphics.ResourceCallback;
import content.ContentCallback;
import accessibility.PageCallback;
import items.ItemChangeListener;
import iconpack.IconPackCallback;
import share.AdSlot;
import share.ShareListener;
import adcache.AdCache;
import nativead.NativeAdHolder;
import bannerad.BannerAdHolder;
import support.AdLoadTask;
import support.FontEntry;
import schema.SchemaKeys;
import schema.ValueFactory;
import descriptors.TypeDescriptor;
import keys.CacheKey;
import coroutines.DeferredJob;
import coroutines.DeferredResult;
import lifecycle.AppLifecycleMonitor;
import state.DeviceTypeSwitch;
import state.ViewStateJson;
import enums.EnumOrdinals;
import pager.PageAccessibilityProvider;
import iconlist.IconListAdapter;
import crash.EventLogger;
import crash.OriginEventLogger;
import breadcrumbs.EventFilter;
import callbacks.ThemeListCallback;
import api.ApiClient;
import picker.OnlineImageFragment;
import app.threading.BackgroundExecutor;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import app.util.AppUtils;
import app.me.MeFragment;
import contentinfo.ContentInfoBuilder;
import appbar.ContentBuilderCompat;
import appbar.ToolbarMenuCallback;
import toolbar.ToolbarMenuListener;

/**
 * One class serving many callback interfaces; tag picks which role an instance plays and target
 * holds the object that role casts to. Calling a method that does not match the tag fails with
 * ClassCastException.
 */
public final class TaggedDelegate implements MenuPresenterCallback, ResourceCallback, ViewCallback, ContentCallback, PageCallback, ReflectionHelper, ItemChangeListener, BundleResultListener, AdViewTracker, VoucherCallback, ColorSelectionListener, IconPackCallback, PageActionListener, ShareListener {

    public static TaggedDelegate sharedInstance;
    public int tag;
    public Object target;

    public TaggedDelegate(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Delegates to the dialog constructor, which already sets tag 20; the reassignment leaves it
     * unchanged.
     */
    public TaggedDelegate(Context context) {
        this(context, 0);
        this.tag = 20;
    }

    /**
     * Lazily caches one value per descriptor under the shared SchemaKeys key; target must be the
     * map made by the tag 24 constructor. Two threads missing together may both run factory, and
     * the later put wins.
     */
    public final Object getOrPut(TypeDescriptor descriptor, ValueFactory factory) {
        CacheKey cacheKey = SchemaKeys.KEY;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Object cached = getCached(descriptor);
        if (cached != null) {
            return cached;
        }
        Object value = factory.invoke();
        Map cache = (Map) this.target;
        Object entries = cache.get(descriptor);
        if (entries == null) {
            // Capacity 1 because each descriptor's inner map holds only the single SchemaKeys
            // entry.
            entries = new ConcurrentHashMap(1);
            cache.put(descriptor, entries);
        }
        ((Map) entries).put(cacheKey, value);
        return value;
    }

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public final void onError(Exception exc) {
    }

    @Override
    public final void onCancelled() {
    }

    /**
     * Tag 24 builds an empty concurrent cache; any other tag loads the system build.prop and
     * throws if it cannot be read.
     */
    public TaggedDelegate(int i6) throws FileNotFoundException, IOException {
        this.tag = i6;
        if (i6 != 24) {
            Properties prop = new Properties();
            this.target = prop;
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            return;
        }
        this.target = new ConcurrentHashMap(1);
    }

    /**
     * The int argument is ignored; tag is always 20. Window settings are applied before create and
     * the content view after it.
     */
    public TaggedDelegate(Context context, int i6) {
        this.tag = 20;
        this.target = new Dialog(context, R.style.MITheme_CustomDialog);
        ((Dialog) this.target).getWindow().setGravity(17);
        ((Dialog) this.target).setCanceledOnTouchOutside(false);
        ((Dialog) this.target).setCancelable(true);
        ((Dialog) this.target).getWindow().setLayout(-2, -2);
        ((Dialog) this.target).create();
        ((Dialog) this.target).getWindow().setContentView(R.layout.mi_sign_wait_dialog);
    }

    public TaggedDelegate(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.tag = 4;
        // ContentInfo exists from API 25 (guarded here), so older devices get the compat builder.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ContentInfoBuilder(uri, clipDescription, uri2);
        } else {
            this.target = new ContentBuilderCompat(uri, clipDescription, uri2, 6, 0);
        }
    }

    @Override
    public final Class getBufferType() {
        return ByteBuffer.class;
    }

    @Override
    public final void onDiagnostic() {
        ArgChecks.diagnostics.onDiagnostic();
    }

    @Override
    public final void onResultReceived(int i6, Object obj) {
        ArgChecks.diagnostics.onResultReceived(i6, obj);
        ((ProfileInstallReceiver) this.target).setResultCode(i6);
    }

    @Override
    public final boolean isItalic(Object obj) {
        return ((FontEntry) obj).italic;
    }

    @Override
    public final Object convert(byte[] bArr) {
        return ByteBuffer.wrap(bArr);
    }

    @Override
    public final void onLoadEnd() {
        // Defers the follow-up task by 300 ms instead of running it inline.
        BackgroundExecutor.postDelayed(new com.jaltatia.themeiconchanger.main.RunnableTask(this, 7), 300L);
    }

    @Override
    public final void onFinished() {
        switch (this.tag) {
            case 14:
                return;
            default:
                ((MIAllIconsActivity) this.target).refreshLayout.finishLoading();
                return;
        }
    }

    /**
     * Returns null both when the descriptor has no inner map and when the key is absent.
     */
    public final Object getCached(TypeDescriptor key) {
        Object obj;
        CacheKey cacheKey = SchemaKeys.KEY;
        Intrinsics.checkNotNullParameter(key, "descriptor");
        Map map = (Map) ((Map) this.target).get(key);
        if (map != null) {
            obj = map.get(cacheKey);
        } else {
            obj = null;
        }
        return obj != null ? obj : null;
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public final void iterateChildren(View view, JSONObject object, ViewVisitor visitor, boolean z, boolean z1) {
        // Root views of all visible session views, ordered by elevation
        ArrayList list = new ArrayList();
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            Collection collection = registry.getSessions();
            // Sized for about twice the session count so the identity map rarely resizes.
            int capacity = collection.size() * 2 + 3;
            IdentityHashMap map = new IdentityHashMap(capacity);
            for (AdSession session : (Collection<AdSession>) collection) {
                View sessionView = (View) session.viewRef.get();
                if (sessionView != null) {
                    int visible;
                    check: {
                        // A view counts as visible only if attached, shown, and no ancestor up to
                        // the top has alpha exactly 0.
                        if (sessionView.isAttachedToWindow() && sessionView.isShown()) {
                            View current = sessionView;
                            while (true) {
                                if (current == null) {
                                    visible = 1;
                                    break check;
                                }
                                if (current.getAlpha() == 0.0F) {
                                    break;
                                }
                                ViewParent parent = current.getParent();
                                if (parent instanceof View) {
                                    current = (View) parent;
                                    continue;
                                }
                                current = null;
                            }
                        }
                        visible = 0;
                    }
                    if (visible != 0) {
                        View rootView = sessionView.getRootView();
                        // Identity map keeps each root once even when several sessions share a
                        // window.
                        if (rootView != null && !map.containsKey(rootView)) {
                            map.put(rootView, rootView);
                            float rootZ = rootView.getZ();
                            int size;
                            int previous;
                            // Insertion sort: steps back past roots with higher Z, so equal Z
                            // keeps arrival order. Example: Zs 0 and 4 with new 2 gives 0, 2, 4.
                            for (size = list.size(); size > 0; size = previous) {
                                previous = size - 1;
                                if (!(((View) list.get(previous)).getZ() > rootZ)) {
                                    break;
                                }
                            }
                            list.add(size, rootView);
                        }
                    }
                }
            }
        }
        for (View rootView : (ArrayList<View>) list) {
            AdViewTracker tracker = (AdViewTracker) this.target;
            ((TreeWalker) visitor).visit(rootView, tracker, object, z1);
        }
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        MenuPresenterCallback menuPresenterCallback = ((ActionMenuView) this.target).x;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onMenuModeChange(menu);
        }
    }

    @Override
    public final boolean perform(View view) {
        int i6 = this.tag;
        Object obj2 = this.target;
        switch (i6) {
            case 6:
                // Tag 6 moves the pager back one page, smooth-scrolled, and reports handled even
                // when the pager does not move.
                ViewPager2 newPager = (ViewPager2) view;
                PageAccessibilityProvider holder = (PageAccessibilityProvider) obj2;
                int currentItem = newPager.getCurrentItem() - 1;
                ViewPager2 viewPager = holder.viewPager;
                if (viewPager.t) {
                    viewPager.b(currentItem, true);
                    return true;
                }
                return true;
            default:
                SwipeDismissBehavior dismissBehavior = (SwipeDismissBehavior) obj2;
                // Swipe-dismiss accessibility action: slides the view a full width off screen and
                // hides it.
                if (dismissBehavior.s(view)) {
                    WeakHashMap weakHashMap = ViewHelper.viewMap;
                    boolean isRtl;
                    if (view.getLayoutDirection() == 1) {
                        isRtl = true;
                    } else {
                        isRtl = false;
                    }
                    int i10 = dismissBehavior.c;
                    boolean z4 = false;
                    // Direction 0 in RTL or 1 in LTR slides left with a negative offset; otherwise
                    // right. Example: width 300 gives -300 or +300.
                    if ((i10 == 0 && isRtl) || (i10 == 1 && !isRtl)) {
                        z4 = true;
                    }
                    int width = view.getWidth();
                    if (z4) {
                        width = -width;
                    }
                    ViewHelper.offsetLeftAndRight(width, view);
                    view.setAlpha(0.0f);
                    return true;
                }
                return false;
        }
    }

    @Override
    public final int getWeight(Object entry) {
        return ((FontEntry) entry).weight;
    }

    public final void updateVipState(boolean isVip) {
        MeFragment meFragment = (MeFragment) this.target;
        if (meFragment.memberButton != null) {
            View view = meFragment.vipBadge;
            // Skipped when views are not inflated or hidden; badge and member button always show
            // opposite visibility.
            if (view != null && !meFragment.hideVipViews) {
                view.setVisibility(isVip ? 0 : 8);
                meFragment.memberButton.setVisibility(!isVip ? 0 : 8);
                if (!isVip) {
                    meFragment.memberButton.setText(meFragment.getString(R.string.mi_fast_become_member));
                    meFragment.memberButton.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 13));
                } else {
                    meFragment.memberButton.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.tag) {
            case 3:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void onResult(Bundle analyticsBundle) {
        OriginEventLogger analyticsManager = (OriginEventLogger) ((EventLogger) this.target);
        analyticsManager.getClass();
        // Events go to the connector under origin clx only if that origin is not blocked and the
        // bundle passes validation; _r=1 marks the bundle before logging.
        if (!EventFilter.blockedOrigins.contains("clx") && EventFilter.isValid(analyticsBundle)) {
            analyticsBundle.putLong("_r", 1L);
            analyticsManager.connector.logEvent("clx", "_ae", analyticsBundle);
        }
    }

    @Override
    public final void onAdLoaded() {
        int i6 = this.tag;
        Object obj = this.target;
        // Tag 22 stores a native ad and every other tag a banner ad, keyed by the slot's key; an
        // existing entry for that key is replaced.
        switch (i6) {
            case 22:
                AdLoadTask delegate = (AdLoadTask) obj;
                ((AdCache) delegate.cache).loadedAds.put(((AdSlot) delegate.slot).key, (NativeAdHolder) delegate.ad);
                return;
            default:
                AdLoadTask delegate2 = (AdLoadTask) obj;
                ((AdCache) delegate2.cache).loadedAds.put(((AdSlot) delegate2.slot).key, (BannerAdHolder) delegate2.ad);
                return;
        }
    }

    public TaggedDelegate(ContentInfo info) {
        tag = 3;
        info.getClass();
        target = (ContentInfo) info;
    }

    public TaggedDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        // Target is left null, so methods casting target fail on this instance.
        tag = 11;
        swipeDismissBehavior.getClass();
        // Clamped constants, 0.1 and 0.6, both already in range 0 to 1; direction reset to 0.
        swipeDismissBehavior.e = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.f = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.c = 0;
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public final void onLoadStart() {
        MIAllThemesActivity activity = (MIAllThemesActivity) this.target;
        int i6 = MIAllThemesActivity.pageCount;
        activity.loadingView.setState(3);
        String url = ServerConfig.getApiUrl();
        AccountHelper accountHelper = AccountHelper.getInstance(activity);
        ThemeListCallback callback = new ThemeListCallback(activity, 23);
        accountHelper.getClass();
        ApiClient.getService().fetchThemes(url).enqueue(new t0_2(callback, 3));
    }

    @Override
    public final void onSuccess(String s) {
        List list = BatteryUtils.parseList(String.class, s);
        ItemStore instance = ItemStore.getAltInstance();
        instance.getClass();
        // A null or empty parse keeps the previous list rather than clearing it.
        if (list != null && list.size() != 0) {
            ArrayList arrayList = instance.items;
            arrayList.clear();
            arrayList.addAll(list);
        }
    }

    @Override
    public final void onIconsRefreshed(ArrayList list) {
        IconListAdapter adapter = ((MIAllIconsActivity) this.target).adapter;
        ((List) adapter.items).clear();
        ((List) adapter.items).addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    public final void onPurchasesResponse(BillingResponse billingResult, List list) {
        DeferredResult deferred = (DeferredResult) this.target;
        Intrinsics.checkNotNullParameter(deferred, "$deferred");
        Intrinsics.checkNotNull(billingResult);
        Intrinsics.checkNotNull(list);
        PurchasesResponse d = new PurchasesResponse(billingResult, list);
        ((DeferredJob) deferred).complete(d);
    }

    public final void onImagePicked(ImageInfo info, int position) {
        boolean z;
        Object obj = this.target;
        // VIP-only images remember their position; non-VIP users are sent to the subscription page
        // with request code 4096 and the image is kept pending for the result.
        if (TextUtils.equals("1", info.vipWidget)) {
            ((OnlineImageFragment) obj).pendingPosition = position;
            if (Converters.isVip()) {
                ((OnlineImageFragment) obj).applyImage(info, position);
            } else {
                ((OnlineImageFragment) obj).pendingImage = info;
                OnlineImageFragment d2 = (OnlineImageFragment) obj;
                if (SubVipActivity.isShowing) {
                    z = true;
                } else {
                    z = false;
                }
                Intent startIntent = new Intent(d2.getContext(), SubVipActivity.class);
                startIntent.putExtra("launch_page", "online_image");
                d2.startActivityForResult(startIntent, 4096);
            }
        } else {
            ((OnlineImageFragment) obj).applyImage(info, position);
        }
    }

    @Override
    public final JSONObject getViewInfo(View view) {
        boolean z;
        JSONObject answer = ViewStateJson.create(0, 0, 0, 0);
        UiModeManager uiModeManager = AppLifecycleMonitor.uiModeManager;
        // Default 3; television mode (4) gives 1 and normal mode (1) gives 2. Only 1 uses the
        // configured TV output type.
        int i6 = 3;
        if (uiModeManager != null) {
            int currentModeType = uiModeManager.getCurrentModeType();
            if (currentModeType != 1) {
                if (currentModeType == 4) {
                    i6 = 1;
                }
            } else {
                i6 = 2;
            }
        }
        int deviceType = i6 == 1 ? ArgChecks.tvOutputType : 2;
        switch (DeviceTypeSwitch.MAP[EnumOrdinals.ordinal(deviceType)]) {
            case 1:
                z = true;
                break;
            default:
                z = false;
                break;
        }
        try {
            // A put failure is logged and the object returned without the flag.
            answer.put("noOutputDevice", z);
        } catch (JSONException e10) {
            SvgDecoder.logError("Error with setting output device status", e10);
        }
        return answer;
    }

    @Override
    public final void onIconsLoaded(List list) {
        IconListAdapter adapter = ((MIAllIconsActivity) this.target).adapter;
        // Size before appending gives the insert start; example: 10 items plus 5 notifies range 10
        // with count 5. Empty or null input changes nothing.
        int size = ((List) adapter.items).size();
        if (list != null && list.size() > 0) {
            ((List) adapter.items).addAll(list);
            adapter.notifyItemRangeInserted(size, ((List) adapter.items).size() - size);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        androidx.appcompat.widget.p_2 currentMenuInflater = ((ActionMenuView) this.target).C;
        if (currentMenuInflater != null) {
            w2_2 outerActionMenuPresenter = ((Toolbar) ((ToolbarMenuListener) currentMenuInflater).toolbar).I;
            // False when no toolbar presenter exists; otherwise the window callback's result.
            return outerActionMenuPresenter != null && ((ToolbarMenuCallback) outerActionMenuPresenter).actionBar.windowCallback.onMenuItemSelected(0, menuItem);
        }
        return false;
    }

    @Override
    public final void onModeChanged(int i6) {
        DIYActivity dIYActivity = (DIYActivity) this.target;
        int tabCount = DIYActivity.REQUEST_CODE;
        dIYActivity.refreshPreview();
        // Empty selection shows the empty state; tab analytics fire only for mode 1.
        if (dIYActivity.currentImage == dIYActivity.emptyImage) {
            dIYActivity.handleEmptySelection();
        } else if (i6 == 1) {
            if (dIYActivity.currentTab == dIYActivity.colorTab) {
                AppUtils.sendDiyIconPage("tab_color");
            } else {
                AppUtils.sendDiyIconPage("tab_localImg");
            }
        }
    }

    @Override
    public final void onColorSelected(GradientColor pgColor, boolean isEnd) {
        DIYActivity dIYActivity = (DIYActivity) this.target;
        // Recorded before the empty check so the flag holds even when nothing is selected.
        dIYActivity.currentTab.applyToAll = isEnd;
        if (dIYActivity.currentImage == dIYActivity.emptyImage) {
            return;
        }
        // With apply-to-all the colour goes to every icon in the tab; otherwise only to the
        // selected icon.
        if (isEnd) {
            Iterator it = dIYActivity.currentTab.iconGroup.getIcons().iterator();
            while (it.hasNext()) {
                DIYIcon item = (DIYIcon) it.next();
                item.setIconColor(pgColor);
            }
            ImagePickerView questionnaireViewModel = dIYActivity.imagePickerView;
            if (questionnaireViewModel != null) {
                questionnaireViewModel.adapter.notifyDataSetChanged();
            }
        } else {
            DIYIcon iconItem = dIYActivity.currentImage;
            iconItem.setIconColor(pgColor);
            ImagePickerView questionnaireViewModel2 = dIYActivity.imagePickerView;
            if (questionnaireViewModel2 != null) {
                questionnaireViewModel2.refreshCurrentImage();
            }
        }
        dIYActivity.previewView.setIconPatternColor(pgColor);
    }
}
