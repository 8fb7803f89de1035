/*
 * Holds a single callback class whose instances each act for one host object: a Glide module
 * loader, WebView provider factory adapters, a font content-provider query, a byte-buffer
 * rewinder, a small object pool, ad lifecycle handling for an app-open ad manager, DIY icon
 * selection, subscription product loading, and favourite and voucher result handling. Each role
 * reads or mutates fields of its target directly, so call order matters only within a role. For
 * example, the ad callbacks share the manager's loading flag, retry counter and handler tasks, and
 * the pool methods share one queue guarded by its own monitor.
 */
package app.wrapper;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;


import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.data.DataRewinder;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail;
import com.jaltatia.themeiconchanger.sub.data.SubVipDetailInfoBean;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import app.common.KeyboardVisibilityListener;

import webkit.ProviderFactoryAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.TimeUnit;


import app.diy.ImagePickListener;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;


import com.jaltatia.themeiconchanger.base.datapipe.IFavListener;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;

import ui.VoucherDialog;

import app.util.AppUtils;
import app.support.util.BatteryUtils;
import app.holder.ItemCache;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import app.theme.list.ThemeAdapter;
import app.imageimport.CallbackAdapter;
import app.mediapicker.MediaFilter;
import ads.AppOpenAdManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import adlistener.AdListenerBase;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import i5.ResourceCloser;
import lock.WriteLock;

/**
 * One object serves many unrelated callback roles. The constructor fixes `kind` and `target`, and
 * each method casts `target` to the type it expects. Calling a method on an instance built for
 * another role fails with a ClassCastException. Only toString, onDone, onError and onSuccess
 * branch on `kind`.
 */
public final class CancelCollectCallback implements ResourceCloser, ProviderFactoryAdapter, MaxAdListener, DataRewinder, SuccessContinuation, ImagePickListener, KeyboardVisibilityListener, MediaFilter, IVoucherListener, IFavListener {

    public final int kind;
    public final Object target;

    public CancelCollectCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Loads the class by name and builds it through its public no-argument constructor; any
     * reflective failure becomes a RuntimeException, and an object that is not an
     * OkHttpGlideModule is rejected rather than returned.
     */
    public static OkHttpGlideModule parseModule(final String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (final ClassNotFoundException ex) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", ex);
        }
        Object module;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (final InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ex) {
            throwInstantiateException(clazz, ex);
            // throwInstantiateException always throws, but Java's definite-assignment rules cannot
            // see that, so this throw is needed for module to count as assigned below.
            throw null;
        }
        if (!(module instanceof OkHttpGlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (OkHttpGlideModule) module;
    }

    /**
     * Always throws, wrapping the reflective cause so the failing class name appears in the
     * message.
     */
    public static void throwInstantiateException(final Class clazz, final ReflectiveOperationException ex) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, ex);
    }

    /**
     * Ignores the incoming result and yields an already completed task holding TRUE, so a
     * continuation chain always proceeds as successful.
     */
    @Override
    public final Task then(final Object obj) {
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public final String toString() {
        // Kind 17 wraps a Field and reports that field's description; every other kind falls back
        // to the identity-based Object form.
        switch (this.kind) {
            case 17:
                return ((Field) this.target).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void onFinish() {
        // For kind 24 the voucher dialog's loading animation is paused and hidden once loading
        // ends; a null view means nothing was shown, and other kinds do nothing.
        switch (this.kind) {
            case 24: {
                VoucherDialog voucherDialog = (VoucherDialog) this.target;
                LottieAnimationView loadingView = voucherDialog.loadingView;
                if (loadingView != null) {
                    loadingView.pauseAnimation();
                    voucherDialog.loadingView.setVisibility(View.GONE);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void close() {
        // The target may be null when no provider matched the URI at construction, so release is
        // only attempted on a real client.
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public final Object rewindAndGet() {
        // Resetting the position to 0 lets the same buffer be read again from its first byte by
        // each consumer.
        final ByteBuffer buffer = (ByteBuffer) this.target;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(final WebView webView) {
        // The factory returns an untyped object; it is converted to the typed boundary interface
        // before the caller can use it.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    /**
     * Nothing is held that needs releasing, so cleanup is a no-op.
     */
    @Override
    public final void cleanup() {
    }

    @Override
    public final Cursor query(final Uri uri, final String[] array, final String[] array2) {
        // A null client means the provider could not be acquired, so the query reports no cursor
        // instead of failing.
        if (((ContentProviderClient) this.target) == null) {
            return null;
        }
        try {
            // The selection is fixed, so the first entry of array2 fills the single placeholder; a
            // remote failure is logged and also yields null.
            return ((ContentProviderClient) this.target).query(uri, array, "query = ?", array2, (String) null, (CancellationSignal) null);
        } catch (final RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", (Throwable) ex);
            return null;
        }
    }

    @Override
    public final String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * Reports an import click and returns true for every item, so this filter never excludes
     * media.
     */
    @Override
    public final boolean matches(List mediaList, PickerInfo mediaItem, boolean z, boolean z2, String mediaType) {
        Bundle bundle = new Bundle();
        bundle.putString("click_import_img", "import_data_page");
        AppUtils.reportEvent(bundle);
        return true;
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getWebkitToCompatConverter());
    }

    /**
     * Showing the cursor only while the keyboard is up keeps the name field from blinking when it
     * cannot be typed into.
     */
    @Override
    public final void onKeyboardShown() {
        ((DIYIconsNameSetActivity) this.target).nameEdit.setCursorVisible(true);
    }

    /**
     * Takes a pooled lock if one is available, otherwise makes a fresh one, so the caller always
     * receives a non-null instance.
     */
    public final WriteLock pollPooled() {
        final WriteLock entry;
        // The queue itself is the monitor, so pollPooled and recycle stay consistent when called
        // from different threads.
        synchronized (this.target) {
            entry = (WriteLock) ((Queue) this.target).poll();
        }
        WriteLock result = entry;
        if (entry == null) {
            result = new WriteLock();
        }
        return result;
    }

    /**
     * Returns an entry to the pool; once ten are queued, further entries are simply not kept.
     */
    public final void recycle(final WriteLock entry) {
        synchronized (this.target) {
            if (((Queue)this.target).size() < 10) {
                ((Queue)this.target).offer(entry);
            }
        }
    }

    @Override
    public final void onKeyboardHidden() {
        ((DIYIconsNameSetActivity) this.target).nameEdit.setCursorVisible(false);
    }

    /**
     * Type 1 logs an image pick; type 2 logs a background-colour pick, with num choosing the count
     * variant; any other type logs nothing.
     */
    public final void logDiySelect(int type, boolean num) {
        // 如果选择 图片 进行打点
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("click_diy_select_image", "diy_select_image");
            AppUtils.reportEvent(bundle);
        //如果选择 背景颜色 进行打点
        }else if (type == 2){
            if (num) {
                Bundle bundle = new Bundle();
                bundle.putString("click_diy_select_bgcolor_count", "diy_select_bg_color_count");
                AppUtils.reportEvent(bundle);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("click_diy_select_bgcolor", "diy_select_bg_color");
                AppUtils.reportEvent(bundle);
            }
        }
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        //点击广告
        LogHelper.debug("AppOpenAdManager", "onAdClicked");
        // Clicks are only logged; no listener method is invoked for them.
        if (((AppOpenAdManager) this.target).listener != null) {
            ((AppOpenAdManager) this.target).listener.getClass();
        }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        //广告显示失败
        AdListenerBase adListenerBase = ((AppOpenAdManager)target).listener;
        if (adListenerBase != null) {
            //将结果返回给回调方
            adListenerBase.onAdDisplayFailed(maxAd, maxError);
        }
        //移除加载超时的任务
        ((AppOpenAdManager)target).handler.removeCallbacks(((AppOpenAdManager)target).timeoutTask);
        //重置加载中状态
        ((AppOpenAdManager)target).loading = false;
        //设置广告30秒后再次加载
        ((AppOpenAdManager)target).scheduleLoad(30000L);
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        //判断是否有广告回调实现
        LogHelper.debug("AppOpenAdManager", "onAdDisplayed");
        if (((AppOpenAdManager) this.target).listener != null) {
            //有接口回调实现即返回给回调方
            ((AppOpenAdManager) this.target).listener.onAdDisplayed(maxAd);
        }
        //重置加载中状态
        ((AppOpenAdManager) this.target).loading = false;
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        //判断是否有广告回调实现
        LogHelper.debug("AppOpenAdManager", "onAdHidden");
        if (((AppOpenAdManager) this.target).listener != null) {
            //将结果返回给了回调方
            ((AppOpenAdManager) this.target).listener.onAdHidden(maxAd);
        }
        //重置加载中状态
        ((AppOpenAdManager) this.target).loading = false;
        //设置广告30秒后再次加载
        ((AppOpenAdManager) this.target).scheduleLoad(30000L);
    }

    /**
     * Each failure raises the retry counter and reschedules the load with a growing delay.
     */
    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
        //广告加载失败
        LogHelper.debug("AppOpenAdManager", "onAdLoadFailed -> \nadUnitId:" + adUnitId + "\ncode:" + maxError.getCode() + "\nmsg:" + maxError.getMessage() + "\nerrorDetail:" + maxError.getWaterfall());
        //判断是否有加载广告的接口回调
        AdListenerBase adListenerBase = ((AppOpenAdManager)this.target).listener;
        if (adListenerBase != null) {
            //将结果返回给了回调方
            adListenerBase.onAdLoadFailed(adUnitId, maxError);
        }

        //移除加载的广告任务
        AppOpenAdManager appOpenAdManager = (AppOpenAdManager) this.target;
        appOpenAdManager.handler.removeCallbacks(appOpenAdManager.timeoutTask);
        //广告状态改为未加载状态
        appOpenAdManager.loading = false;

        //按重试次数指数退避，最长64秒
        int i = appOpenAdManager.retryCount + 1;
        appOpenAdManager.retryCount = i;
        // The exponent is capped at 6: retry 1 waits 2 s, retry 3 waits 8 s, retry 6 and every
        // later retry wait 64 s, which is 64000 ms after the conversion below.
        long j = (long) Math.pow(2.0d, (double) Math.min(6, i));
        long millis = TimeUnit.SECONDS.toMillis(j);

        //handler 不为空时，在间隔时间后重新加载广告
        if (appOpenAdManager.handler != null) {
            LogHelper.debug("AppOpenAdManager", "delay-time:" + millis);
            appOpenAdManager.handler.postDelayed(appOpenAdManager.retryTask, millis);
        }
    }

    /**
     * Resetting retryCount means the next failure starts its backoff from 2 seconds again.
     */
    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        //广告加载成功重置加载广告的次数
        ((AppOpenAdManager)target).retryCount = 0;
        LogHelper.debug("AppOpenAdManager", "onAdLoaded:" + ((AppOpenAdManager) this.target).ad.isReady());
        //返回广告加载成功的回调
        if (((AppOpenAdManager)this.target).listener != null) {
            ((AppOpenAdManager) this.target).listener.onAdLoaded(maxAd);
        }

        //移除加载超时的任务
        ((AppOpenAdManager)target).loading = false;
        ((AppOpenAdManager)target).handler.removeCallbacks(((AppOpenAdManager) this.target).timeoutTask);
    }

    /**
     * Appends the chosen icons to the current tab, then stamps each new icon with the settings
     * whose pickers are set to apply to all.
     */
    public final void onDiyImagesSelected(int type, ArrayList arrayList) {
        DIYActivity activity = (DIYActivity) this.target;
        activity.currentTab.iconGroup.getIcons().addAll(arrayList);
        // Pattern colour defaults to null and is only filled when its picker applies to all.
        GradientColor patternColor = null;
        // A color picker that is absent or not set to apply to all yields null for its color.
        GradientColor filterColor = activity.filterColorPicker == null || !activity.filterColorPicker.isApplyToAll() ? null : activity.filterColorPicker.getSelectedColor();
        GradientColor lightColor = activity.iconLightPicker == null || !activity.iconLightPicker.isApplyToAll() ? null : activity.iconLightPicker.getSelectedColor();
        // The scale stays 0.83 unless the scale picker's apply-to-all checkbox is checked.
        float diySizeScale = 0.83f;    // default 0.83
        if (activity.scalePicker != null) {
            CompoundButton checkBox = activity.scalePicker.applyAllCheck;
            if (checkBox != null && checkBox.isChecked()) {
                diySizeScale = activity.scalePicker.getSeekScale();
            }
        }
        GradientColor textColor = activity.textColorPicker == null || !activity.textColorPicker.isApplyToAll() ? null : activity.textColorPicker.getSelectedColor();
        if (activity.iconPatternColorPicker != null && activity.iconPatternColorPicker.isApplyToAll()) {
            patternColor = activity.iconPatternColorPicker.getSelectedColor();
        }

        // Every new icon is overwritten with these values, so a null colour here leaves the icon
        // without that colour rather than keeping an earlier one.
        for (DIYIcon image : (ArrayList<DIYIcon>) arrayList) {
            image.setFilterColor(filterColor);
            image.setTextColor(textColor);
            image.setIconColor(patternColor);
            image.setIconLightColor(lightColor);
            image.setInnerIconScale(diySizeScale);
        }
        // Redraw and save-state refresh run after the icons are updated, so both see the final
        // colours and scale.
        activity.refreshIcons();

        DIYActivity.updateSaveState(activity);
        // Only types 1 and 2 report a completion event; other types add icons silently.
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("click_diy_select_image_next", "diy_select_image_next");
            AppUtils.reportEvent(bundle);
        } else if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("click_diy_select_bgcolor_done", "diy_select_bgcolor_done");
            AppUtils.reportEvent(bundle);
        }
    }

    /**
     * Rebuilds the shown product list from at most the first two details, skipping any without an
     * item id, and collects their ids for the product query.
     */
    public final void onSubVipDetailsLoaded(List list) {
        SubVipActivity subVipActivity = (SubVipActivity) this.target;
        ArrayList arrayList = subVipActivity.beanList;
        arrayList.clear();
        // selectFirst is false on this path and true on the failure path below.
        subVipActivity.selectFirst = false;

        ArrayList arrayList2 = new ArrayList();
        int min = Math.min(list.size(), 2);
        for (int i = 0; i < min; i++) {
            SubVipDetailInfoBean subVipDetailInfoBean = (SubVipDetailInfoBean) list.get(i);
            if (!TextUtils.isEmpty(subVipDetailInfoBean.itemId)) {
                arrayList.add(subVipDetailInfoBean);
                arrayList2.add(subVipDetailInfoBean.itemId);
                // A bean flagged as selected becomes the billing flow; if several are flagged, the
                // later one wins.
                if (subVipDetailInfoBean.selected) {
                    subVipActivity.selectedFlow = new BillingFlowDetail(subVipDetailInfoBean.itemId, subVipDetailInfoBean.basePlanId, subVipDetailInfoBean.offerId);
                }
            }
        }

        // With exactly one usable id, the flow is rebuilt from the first entry of the incoming
        // list, e.g. for a single returned product that product becomes the selected flow.
        if (arrayList2.size() == 1) {
            SubVipDetailInfoBean subVipDetailInfoBean2 = (SubVipDetailInfoBean) list.get(0);
            subVipActivity.selectedFlow = new BillingFlowDetail(subVipDetailInfoBean2.itemId, subVipDetailInfoBean2.basePlanId, subVipDetailInfoBean2.offerId);
        }
        subVipActivity.loadProducts(arrayList2);
    }

    /**
     * When details fail to load, the failure is logged and a single fixed yearly product id is
     * requested instead.
     */
    public final void onSubVipLoadFailed() {
        SubVipActivity subVipActivity = (SubVipActivity) this.target;
        Bundle bundle = new Bundle();
        bundle.putString("sub_good_service_load", "service_load_fail");
        BatteryUtils.logSubscribeEvent(bundle);
        subVipActivity.selectFirst = true;

        ArrayList arrayList = new ArrayList();
        arrayList.add("1year_sub_myiconandroid");
        subVipActivity.loadProducts(arrayList);
    }

    @Override
    public void onFail(Exception exc) {
        // Kind 24 ignores failures; any other kind reports a failed un-favourite event.
        switch (this.kind) {
            case 24: {
                return;
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putString("params_cancel_collect_fail", "");
                AppUtils.reportShareEvent(bundle);
                return;
            }
        }
    }

    /**
     * Kind 24 fills the voucher dialog list; every other kind handles a successful un-favourite of
     * the theme with this product code.
     */
    @Override
    public void onSuccess(String id) {
        Bundle bundle;
        switch (this.kind) {
            case 24: {
                VoucherDialog v = (VoucherDialog) this.target;
                // A result arriving after the dialog closed is dropped so no adapter is attached
                // to a hidden view.
                if (!v.isShowing()) {
                    return;
                }
                //显示适配器
                List list = BatteryUtils.parseList(MaterInfo.class, id);
                // The first result creates and attaches the adapter; later results append to it,
                // so pages accumulate.
                if (v.adapter == null) {
                    v.adapter = new ThemeAdapter(v, v.getContext(), list);
                    v.adapter.extra = new CallbackAdapter(v, 11);
                    v.materList.setAdapter(v.adapter);
                } else {
                    v.adapter.addData(list);
                }
                return;
            }
        }
        MIFenroLioActivity mIFenroLioActivity = (MIFenroLioActivity) this.target;
        ThemeInfo themeInfo = mIFenroLioActivity.themeInfo;
        // In search mode the id is removed from the shared cache and the current theme is updated;
        // otherwise a different product code is looked up, and a failed lookup skips all updates
        // and the success event.
        if (mIFenroLioActivity.isSearch) {
            ItemCache.getAltInstance().items.remove(id);
        } else if (!themeInfo.getProductCode().equals(id)) {
            themeInfo = mIFenroLioActivity.findThemeByProductCode(id);
        }
        if (themeInfo != null) {
            themeInfo.setIsCollected(0);
            mIFenroLioActivity.updateFavIcon(themeInfo, id);
            List<String> cancelCollectList = mIFenroLioActivity.secondPendingList;
            String extra = themeInfo.getId();
            // The theme id is added once; an empty id or an existing entry leaves the list
            // unchanged.
            if (cancelCollectList != null && !TextUtils.isEmpty(extra) && !cancelCollectList.contains(extra)) {
                cancelCollectList.add(extra);
            }
            //取消收藏成功打点
            bundle = new Bundle();
            bundle.putString("params_cancel_collect_suc", "");
            AppUtils.reportShareEvent(bundle);
        }
    }

    /**
     * Kind 6 keeps the group's overlay as its target.
     */
    public CancelCollectCallback(final ViewGroup viewGroup) {
        this.kind = 6;
        this.target = viewGroup.getOverlay();
    }

    /**
     * Kind 17 requires a field, so a null argument fails here rather than later in toString.
     */
    public CancelCollectCallback(final Field field) {
        this.kind = 17;
        this.target = Objects.requireNonNull(field);
    }

    /**
     * Kind 3 acquires an unstable client, which is null when no provider serves the URI; close and
     * query both allow for that.
     */
    public CancelCollectCallback(final Context context, final Uri uri) {
        this.kind = 3;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Whatever n is, the target is a new empty ArrayDeque, so only methods that cast it to a Queue
     * can use such an instance.
     */
    public CancelCollectCallback(final int n) {
        this.kind = n;
        // Kind 9 gets the pool queue.
        this.target = new ArrayDeque<>();
    }
}
