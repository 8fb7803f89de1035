/*
 * One class whose tag field selects the role an instance plays and what its target object is. The
 * roles are a per-descriptor cache for JSON name lookups, a ContentInfo wrapper, a wait Dialog, a
 * Properties read from the system build.prop, or a listener bound to an activity, fragment or
 * deferred. Most methods cast target to the type their role expects, so calling one on an instance
 * built for another role throws ClassCastException. getOrPut and getCached share the nested map
 * held in target, and the listener methods forward events to fields of their target screen.
 */
package app.common;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.Gravity;
import android.view.View;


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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;




import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResult;
import app.util2.ConfigInitializer;

import subscription.SubscriptionManager;
import kotlin.jvm.internal.Intrinsics;
import app.store.ItemStore;
import app.diy.ImagePickerView;
import app.diy.ColorSelectionListener;
import app.themelist.PageActionListener;
import app.callback3.AccountHelper;
import app.iconpack.IconLoadListener;
import androidx.core.provider.FontsContractCompat;
import kotlinx.serialization.json.internal.JsonNamesMapKt;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.internal.DescriptorSchemaCache;
import kotlinx.coroutines.CompletableDeferred;
import adapter.MultiTypeAdapter;
import callbacks.WallpaperHandler;
import app.picker.CategoryFragment;
import app.threading.BackgroundExecutor;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import app.util.AppUtils;
import app.me.MeFragment;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class TaggedDelegate implements ColorSelectionListener, IconLoadListener, PageActionListener {

    public static TaggedDelegate sharedInstance;
    /**
     * Role selector; the values set or tested here are 3, 4, 11, 14, 17, 20 and 24.
     */
    public int tag;
    public Object target;

    public TaggedDelegate(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Delegates to the two-argument constructor, so the target is always the wait dialog and the
     * tag ends up 20.
     */
    public TaggedDelegate(Context context) {
        this(context, 0);
        this.tag = 20;
    }

    /**
     * Returns the value stored for descriptor under the deserialization-names key, calling factory
     * only on a miss. target must be the outer ConcurrentHashMap from the tag-24 constructor. The
     * lookup and the store are separate steps, so two threads that miss together can both run
     * factory, and the later put wins. A factory returning null throws NullPointerException at the
     * put, because ConcurrentHashMap rejects null values.
     */
    public final Object getOrPut(SerialDescriptor descriptor, Function0 factory) {
        DescriptorSchemaCache.Key cacheKey = JsonNamesMapKt.getJsonDeserializationNamesKey();
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Object cached = getCached(descriptor);
        if (cached != null) {
            return cached;
        }
        Object value = factory.invoke();
        Map cache = (Map) this.target;
        Object entries = cache.get(descriptor);
        // This is the first value for this descriptor, so the inner map is created with capacity 1
        // before storing.
        if (entries == null) {
            entries = new ConcurrentHashMap(1);
            cache.put(descriptor, entries);
        }
        ((Map) entries).put(cacheKey, value);
        return value;
    }

    /**
     * Tag-3 role: target holds the ContentInfo given to the constructor.
     */
    public final ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    /**
     * Failures are ignored; nothing is shown on the screen.
     */
    public final void onError(Exception exc) {
    }

    @Override
    public final void onLoadFailed() {
    }

    /**
     * Tag 24 gets an empty descriptor cache. Any other tag loads the root directory's build.prop
     * into a Properties target and throws if the file is missing or unreadable.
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
     * Builds a centered wait dialog sized to wrap its content, which closes on back but not on an
     * outside touch. The int argument is ignored, and tag is always 20.
     */
    public TaggedDelegate(Context context, int i6) {
        this.tag = 20;
        this.target = new Dialog(context, R.style.MITheme_CustomDialog);
        ((Dialog) this.target).getWindow().setGravity(Gravity.CENTER);
        ((Dialog) this.target).setCanceledOnTouchOutside(false);
        ((Dialog) this.target).setCancelable(true);
        ((Dialog) this.target).getWindow().setLayout(-2, -2);
        ((Dialog) this.target).create();
        ((Dialog) this.target).getWindow().setContentView(R.layout.mi_sign_wait_dialog);
    }

    /**
     * Tag 4 wraps the content URI, its description and the link URI in an InputContentInfoCompat.
     */
    public TaggedDelegate(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.tag = 4;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new InputContentInfoCompat(uri, clipDescription, uri2);
        } else {
            this.target = new InputContentInfoCompat(uri, clipDescription, uri2);
        }
    }

    /**
     * Font bytes are handed on as ByteBuffer, which convert produces.
     */
    public final Class getBufferType() {
        return ByteBuffer.class;
    }

    /**
     * entry must be a FontsContractCompat.FontInfo, as in getWeight.
     */
    public final boolean isItalic(Object obj) {
        return ((FontsContractCompat.FontInfo) obj).isItalic();
    }

    /**
     * wrap shares the array, so later writes to bArr show through the buffer.
     */
    public final Object convert(byte[] bArr) {
        return ByteBuffer.wrap(bArr);
    }

    @Override
    public final void onLoadEnd() {
        // Posts a RunnableTask with this delegate and code 7 after a 300 ms delay instead of
        // acting at once.
        BackgroundExecutor.postDelayed(new com.jaltatia.themeiconchanger.main.RunnableTask(this, 7), 300L);
    }

    /**
     * Tag 14 ignores the call. Any other tag expects an MIAllIconsActivity target and ends its
     * refresh layout's load-more state.
     */
    public final void onFinished() {
        switch (this.tag) {
            case 14:
                return;
            default:
                ((MIAllIconsActivity) this.target).refreshLayout.finishLoadMore();
                return;
        }
    }

    /**
     * Returns the entry under the deserialization-names key in the inner map for key. It returns
     * null when either the descriptor or that entry is absent, which makes getOrPut compute the
     * value.
     */
    public final Object getCached(SerialDescriptor key) {
        Object obj;
        DescriptorSchemaCache.Key cacheKey = JsonNamesMapKt.getJsonDeserializationNamesKey();
        Intrinsics.checkNotNullParameter(key, "descriptor");
        Map map = (Map) ((Map) this.target).get(key);
        if (map != null) {
            obj = map.get(cacheKey);
        } else {
            obj = null;
        }
        return obj != null ? obj : null;
    }

    public final ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    public final int getWeight(Object entry) {
        return ((FontsContractCompat.FontInfo) entry).getWeight();
    }

    /**
     * Does nothing unless the fragment's status text and crown view exist and the fragment is not
     * destroyed. A member sees the crown and no text. Others see the become-member text with a
     * click handler, and a member's text loses its handler. 0 and 8 are View.VISIBLE and
     * View.GONE.
     */
    public final void updateVipState(boolean isVip) {
        MeFragment meFragment = (MeFragment) this.target;
        if (meFragment.vipStateText != null) {
            View view = meFragment.crownImage;
            if (view != null && !meFragment.isDestroyed) {
                view.setVisibility(isVip ? 0 : 8);
                meFragment.vipStateText.setVisibility(!isVip ? 0 : 8);
                if (!isVip) {
                    meFragment.vipStateText.setText(meFragment.getString(R.string.mi_fast_become_member));
                    meFragment.vipStateText.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 13));
                } else {
                    meFragment.vipStateText.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public final String toString() {
        // Only tag 3 prints the wrapped ContentInfo; other roles use the default Object text.
        switch (this.tag) {
            case 3:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public TaggedDelegate(ContentInfo info) {
        tag = 3;
        // getClass() throws NullPointerException at once for a null info.
        info.getClass();
        target = info;
    }

    /**
     * Configures the behaviour without keeping it, so target stays null. Fading starts at 10% of
     * the swipe distance and ends at 60%, each clamped to 0..1. Direction 0 allows swipes either
     * way.
     */
    public TaggedDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        tag = 11;
        swipeDismissBehavior.getClass();
        swipeDismissBehavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f));
        swipeDismissBehavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f));
        swipeDismissBehavior.setSwipeDirection(0);
    }

    public final int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public final void onLoadStart() {
        // As MIAllIconsActivity's IconLoadListener (tag 17) this call means a page has finished.
        if (this.tag == 17) { onFinished(); return; }
        // For other tags the target is MIAllThemesActivity: it shows state 3 and requests the
        // categories for the current language tag, with WallpaperHandler code 23 as the callback.
        MIAllThemesActivity activity = (MIAllThemesActivity) this.target;
        int i6 = MIAllThemesActivity.DEFAULT_FLAG;
        activity.stateLayout.showState(3);
        String url = ConfigInitializer.getCurrentLanguageTag();
        AccountHelper accountHelper = AccountHelper.getInstance(activity);
        WallpaperHandler callback = new WallpaperHandler(activity, 23);
        accountHelper.getClass();
        accountHelper.loadCategory(url, callback);
    }

    /**
     * Parses s as a list of strings and replaces the alternate ItemStore's items with it. A parse
     * result that is null or empty leaves the previous items untouched.
     */
    public final void onSuccess(String s) {
        List list = BatteryUtils.parseList(String.class, s);
        ItemStore instance = ItemStore.getAltInstance();
        instance.getClass();
        if (list != null && list.size() != 0) {
            ArrayList arrayList = instance.items;
            arrayList.clear();
            arrayList.addAll(list);
        }
    }

    @Override
    public final void onIconsSelected(ArrayList list) {
        MultiTypeAdapter adapter = ((MIAllIconsActivity) this.target).iconAdapter;
        ((List) adapter.data).clear();
        ((List) adapter.data).addAll(list);
        adapter.notifyDataSetChanged();
    }

    public final int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Completes the deferred held in target with the billing result and purchase list, resuming
     * whoever awaits it. Both must be non-null, or checkNotNull throws before completion.
     */
    public final void onPurchasesResponse(BillingResult billingResult, List list) {
        CompletableDeferred deferred = (CompletableDeferred) this.target;
        Intrinsics.checkNotNullParameter(deferred, "$deferred");
        Intrinsics.checkNotNull(billingResult);
        Intrinsics.checkNotNull(list);
        PurchasesResult d = new PurchasesResult(billingResult, list);
        deferred.complete(d);
    }

    /**
     * Items whose vipWidget is "1" are for members only, and for them the click position is
     * recorded. Subscribers open the image at once. Others have it kept as pending, and the
     * subscription screen is started with request code 4096 and launch page online_image. All
     * other items open directly.
     */
    public final void onImagePicked(ImageInfo info, int position) {
        boolean z;
        Object obj = this.target;
        if (TextUtils.equals("1", info.vipWidget)) {
            ((CategoryFragment) obj).lastClickPosition = position;
            if (SubscriptionManager.isSubscribed()) {
                ((CategoryFragment) obj).onImageClick(info, position);
            } else {
                ((CategoryFragment) obj).pendingImage = info;
                CategoryFragment d2 = (CategoryFragment) obj;
                if (SubVipActivity.needsRefresh) {
                    z = true;
                } else {
                    z = false;
                }
                Intent startIntent = new Intent(d2.getContext(), SubVipActivity.class);
                startIntent.putExtra("launch_page", "online_image");
                d2.startActivityForResult(startIntent, 4096);
            }
        } else {
            ((CategoryFragment) obj).onImageClick(info, position);
        }
    }

    @Override
    public final void onIconsLoaded(List list) {
        MultiTypeAdapter adapter = ((MIAllIconsActivity) this.target).iconAdapter;
        int size = ((List) adapter.data).size();
        if (list != null && list.size() > 0) {
            ((List) adapter.data).addAll(list);
            adapter.notifyItemRangeInserted(size, ((List) adapter.data).size() - size);
        }
    }

    @Override
    public final void onModeChanged(int i6) {
        // Refreshes the preview first. With the empty placeholder selected it hands off to
        // handleEmptySelection; otherwise mode 1 sends a page event naming the color or
        // local-image tab.
        DIYActivity dIYActivity = (DIYActivity) this.target;
        int tabCount = DIYActivity.REQUEST_CODE;
        dIYActivity.refreshPreview();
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
        // isEnd is saved as the tab's apply-to-all flag even when the placeholder is selected and
        // no colour is applied.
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
        // The preview pattern takes the chosen colour in both branches.
        dIYActivity.previewView.setIconPatternColor(pgColor);
    }
}
