package app.wrapper;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.appcompat.widget.b3_2;
import androidx.appcompat.widget.m1_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import menu.CascadePopup;
import menu.HoverRunnable;
import menu.MenuEntry;
import menu.MenuInfo;
import androidx.appcompat.view.menu.MenuBuilder;

import app.diy.ImagePickListener;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import compat.Insets;
import compat.InsetsBuilder29;
import compat.InsetsBuilder30;
import compat.InsetsBuilderLegacy;
import compat.InsetsListener;
import compat.ViewRegistry;

import com.jaltatia.themeiconchanger.base.datapipe.IFavListener;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;

import ui.VoucherDialog;

import app.util.AppUtils;
import app.support.util.BatteryUtils;
import app.holder.ItemCache;
import proxy.ProxyUtil;
import app.theme.list.ThemeAdapter;
import app.imageimport.CallbackAdapter;
import app.mediapicker.MediaFilter;
import ads.AppOpenAdManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import adlistener.AdListenerBase;
import transport.TransportKey;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import clock.Clock;
import deps.DependencyProvider;
import holder.ValuePair;
import builders.ConfigBuilder;
import scheduling.PriorityConfig;
import scheduling.SchedulerFlag;
import scheduling.SchedulerSettings;
import javax.inject.Provider;
import i5.ResourceCloser;
import provider.LoadTask;
import picker.MediaSelector;
import z9.ItemSelectionListener;
import pool.EntryTracker;
import pool.PoolEntry;
import coordinator.ChildLayoutParams;
import m0.AdLoadListener;
import loader.LoadRequest;
import store.ResultStore;
import result.LoadedResult;

/**
 * One object serves many unrelated callback roles. The constructor fixes `kind` and `target`, and
 * each method casts `target` to the type it expects. Calling a method on an instance built for
 * another role fails with a ClassCastException. Only toString, onDone, onError and onSuccess
 * branch on `kind`.
 */
public final class CancelCollectCallback implements m1_2, InsetsListener, ResourceCloser, ProviderFactoryAdapter, MaxAdListener, DataRewinder, Provider, SuccessContinuation, ItemSelectionListener, ImagePickListener, KeyboardVisibilityListener, MediaFilter, IVoucherListener, IFavListener, AdLoadListener {

    public final int kind;
    public final Object target;

    public CancelCollectCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Loads a Glide module class by name and builds it through its no-argument constructor. A
     * missing class becomes IllegalArgumentException. A failed construction or a class of the
     * wrong type becomes RuntimeException.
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
            // Never reached, because the helper always throws. It is only there so the compiler
            // treats `module` as assigned on every path.
            throw null;
        }
        if (!(module instanceof OkHttpGlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (OkHttpGlideModule) module;
    }

    public static void throwInstantiateException(final Class clazz, final ReflectiveOperationException ex) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, ex);
    }

    /**
     * Ignores its input and always completes with TRUE.
     */
    @Override
    public final Task then(final Object obj) {
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * Kind 17 prints the wrapped Field, which its constructor guarantees is non-null.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                return ((Field) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Only kind 24 reacts. It stops the dialog's loading animation and hides it, and tolerates a
     * dialog whose loading view was never set.
     */
    @Override
    public final void onFinish() {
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

    /**
     * The client comes from an unstable acquire and may be null when no provider matched the URI.
     * Release it once when querying is done.
     */
    @Override
    public final void close() {
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Rewinds the shared buffer so each caller reads from the start. The same buffer instance is
     * returned, not a copy.
     */
    @Override
    public final Object rewindAndGet() {
        final ByteBuffer buffer = (ByteBuffer) this.target;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Wraps the raw boundary object in a proxy of the expected interface before handing it out.
     */
    @Override
    public final WebViewProviderBoundaryInterface createWebView(final WebView webView) {
        return (WebViewProviderBoundaryInterface) ProxyUtil.createProxy(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public final void cleanup() {
    }

    /**
     * Returns null when there is no provider client or the remote call fails, so callers must
     * handle a null cursor.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] array, final String[] array2) {
        if (((ContentProviderClient) this.target) == null) {
            return null;
        }
        try {
            // The selection binds the first element of array2 to "query". No sort order or
            // cancellation signal is passed.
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
     * Accepts every item. Each call reports an import-click event.
     */
    @Override
    public final boolean matches(List mediaList, PickerInfo mediaItem, boolean z, boolean z2, String mediaType) {
        Bundle bundle = new Bundle();
        bundle.putString("click_import_img", "import_data_page");
        AppUtils.reportEvent(bundle);
        return true;
    }

    // 为各优先级构建调度配置
    @Override
    public final Object get() {
        // Builds scheduler settings with one PriorityConfig for each TransportKey. A missing clock
        // throws NullPointerException.
        final Clock clock = (Clock) ((DependencyProvider) this.target).get();
        final ValuePair getter = new ValuePair(16, null);
        final TransportKey normal1 = TransportKey.DEFAULT;
        final ConfigBuilder builder = new ConfigBuilder(23);
        final Set set = Collections.emptySet();
        if (set == null) {
            throw new NullPointerException("Null flags");
        }
        builder.flags = set;
        // DEFAULT uses a 30000 ms (30 s) delta and caps the delay at 86400000 ms (24 h).
        builder.delta = 30000L;
        builder.maxDelay = 86400000L;
        final PriorityConfig k = builder.build();
        ((Map) getter.secondary).put(normal1, k);
        final TransportKey highest = TransportKey.HIGHEST;
        final ConfigBuilder builder2 = new ConfigBuilder(23);
        final Set set2 = Collections.emptySet();
        if (set2 == null) {
            throw new NullPointerException("Null flags");
        }
        builder2.flags = set2;
        // HIGHEST uses a 1000 ms (1 s) delta with the same 24 h cap.
        builder2.delta = 1000L;
        builder2.maxDelay = 86400000L;
        final PriorityConfig k2 = builder2.build();
        ((Map) getter.secondary).put(highest, k2);
        final TransportKey very_LOW = TransportKey.VERY_LOW;
        final ConfigBuilder config = new ConfigBuilder(23);
        final Set set3 = Collections.emptySet();
        if (set3 == null) {
            throw new NullPointerException("Null flags");
        }
        config.flags = set3;
        // VERY_LOW uses 24 h for both the delta and the cap.
        long c = 86400000L;
        config.delta = c;
        config.maxDelay = c;
        final SchedulerFlag[] array = { SchedulerFlag.DEVICE_IDLE };
        // VERY_LOW jobs also carry DEVICE_IDLE, so they wait for an idle device.
        final Set unmodifiableSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(array)));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        config.flags = unmodifiableSet;
        final PriorityConfig k3 = config.build();
        ((Map) getter.secondary).put(very_LOW, k3);
        getter.primary = clock;
        if (clock != null) {
            // Adding a TransportKey value without adding its put above makes this throw
            // IllegalStateException.
            if (((Map) getter.secondary).keySet().size() < TransportKey.values().length) {
                throw new IllegalStateException("Not all priorities have been configured");
            }
            final Map secondary2 = (Map) getter.secondary;
            // The filled map goes to SchedulerSettings, and the builder gets a fresh map, so later
            // puts on the builder cannot change the returned settings.
            getter.secondary = new HashMap<>();
            return new SchedulerSettings((Clock) getter.primary, secondary2);
        }
        else {
            throw new NullPointerException("missing required property: clock");
        }
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ProxyUtil.createProxy(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ProxyUtil.createProxy(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getWebkitToCompatConverter());
    }

    @Override
    public final void onKeyboardShown() {
        ((DIYIconsNameSetActivity) this.target).nameEdit.setCursorVisible(true);
    }

    /**
     * The queue is the ArrayDeque from the kind-9 constructor. Access is synchronized on it
     * because ArrayDeque is not thread-safe.
     */
    public final PoolEntry pollPooled() {
        final PoolEntry entry;
        synchronized (this.target) {
            entry = (PoolEntry) ((Queue) this.target).poll();
        }
        PoolEntry result = entry;
        // An empty pool yields a new entry, so this never returns null.
        if (entry == null) {
            result = new PoolEntry();
        }
        return result;
    }

    public final void recycle(final PoolEntry entry) {
        synchronized (this.target) {
            // At most 10 entries are kept. Extra recycled entries are dropped for garbage
            // collection.
            if (((Queue)this.target).size() < 10) {
                ((Queue)this.target).offer(entry);
            }
        }
    }

    @Override
    public final boolean isSelected(final PickerInfo mediaItem) {
        final MediaSelector selector = (MediaSelector) this.target;
        return MediaSelector.isItemSelected(selector, mediaItem);
    }

    @Override
    public final void onKeyboardHidden() {
        ((DIYIconsNameSetActivity) this.target).nameEdit.setCursorVisible(false);
    }

    /**
     * Cancels only the hover callbacks posted with this menu as the token.
     */
    @Override
    public final void m(final MenuBuilder menu, final MenuItem menuItem) {
        ((CascadePopup) this.target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Type 1 reports an image pick. Type 2 reports a background-color pick, using the count event
     * when num is true. Other types report nothing.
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

    /**
     * Handles hover over an item. Any pending hover action is cancelled, then a new one is posted
     * 200 ms later.
     */
    @Override
    public final void o(final MenuBuilder menu, final MenuEntry item) {
        char c = 0;
        final CascadePopup popup = (CascadePopup) this.target;
        // The null token clears every pending callback and message, including those of other
        // menus.
        popup.hoverHandler.removeCallbacksAndMessages((Object)null);
        final int size = popup.showingMenus.size();
        int n = 0;
        int n2;
        while (true) {
            n2 = -1;
            if (n >= size) {
                break;
            }
            if (menu == ((MenuInfo)popup.showingMenus.get(n)).menu) {
                n2 = n;
                break;
            }
            ++n;
        }
        // A menu that is not among the showing menus schedules nothing.
        if (n2 == -1) {
            return;
        }
        MenuInfo objA;
        // Passes the menu shown after this one, or null when this menu is the last one open.
        if (++n2 < popup.showingMenus.size()) {
            objA = (MenuInfo)popup.showingMenus.get(n2);
        } else {
            objA = null;
        }
        final HoverRunnable runnable = new HoverRunnable(this, objA, item, menu, c);
        // Example: at uptime 5000 ms the runnable fires at 5200 ms unless it is cancelled first.
        // The menu is the token, so m() can remove it.
        final long n3 = SystemClock.uptimeMillis() + 200L;
        Handler x = popup.hoverHandler;
        final Object token = menu;
        x.postAtTime(runnable, token, n3);
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        //点击广告
        LogHelper.debug("AppOpenAdManager", "onAdClicked");
        if (((AppOpenAdManager) this.target).listener != null) {
            ((AppOpenAdManager) this.target).listener.getClass();
        }
    }

    /**
     * Treated like a hide: pending timeout cleared, loading reset, and a reload scheduled after 30
     * s.
     */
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
        // The exponent is capped at 6. Retries 1, 2 and 3 wait 2 s, 4 s and 8 s, and retry 6 or
        // later always waits 64 s. The count is cleared only when a load succeeds.
        long j = (long) Math.pow(2.0d, (double) Math.min(6, i));
        long millis = TimeUnit.SECONDS.toMillis(j);

        //handler 不为空时，在间隔时间后重新加载广告
        if (appOpenAdManager.handler != null) {
            LogHelper.debug("AppOpenAdManager", "delay-time:" + millis);
            // With no handler, no retry is posted and the ad stays unloaded until something else
            // triggers a load.
            appOpenAdManager.handler.postDelayed(appOpenAdManager.retryTask, millis);
        }
    }

    /**
     * Stores the loaded result in the shared store under the request's key.
     */
    @Override
    public final void onAdLoaded() {
        LoadTask task = (LoadTask) this.target;
        ((ResultStore) task.store).results.put(((LoadRequest) task.request).key, (LoadedResult) task.result);
    }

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
     * The new images are appended first, then only those new images receive the current picker
     * settings. Images added earlier keep their own settings.
     */
    public final void onDiyImagesSelected(int type, ArrayList arrayList) {
        DIYActivity activity = (DIYActivity) this.target;
        activity.currentTab.iconGroup.getIcons().addAll(arrayList);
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

        for (DIYIcon image : (ArrayList<DIYIcon>) arrayList) {
            image.setFilterColor(filterColor);
            image.setTextColor(textColor);
            image.setIconColor(patternColor);
            image.setIconLightColor(lightColor);
            image.setInnerIconScale(diySizeScale);
        }
        // Refresh runs after the settings are stamped so the view shows them.
        activity.refreshIcons();

        DIYActivity.updateSaveState(activity);
        // Type 1 reports the image "next" event and type 2 the background-color "done" event.
        // Other types report nothing.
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
     * Rebuilds the product list and clears the failure flag.
     */
    public final void onSubVipDetailsLoaded(List list) {
        SubVipActivity subVipActivity = (SubVipActivity) this.target;
        ArrayList arrayList = subVipActivity.beanList;
        arrayList.clear();
        subVipActivity.selectFirst = false;

        ArrayList arrayList2 = new ArrayList();
        // Looks at no more than the first two products.
        int min = Math.min(list.size(), 2);
        for (int i = 0; i < min; i++) {
            SubVipDetailInfoBean subVipDetailInfoBean = (SubVipDetailInfoBean) list.get(i);
            // Products without an item id are skipped entirely.
            if (!TextUtils.isEmpty(subVipDetailInfoBean.itemId)) {
                arrayList.add(subVipDetailInfoBean);
                arrayList2.add(subVipDetailInfoBean.itemId);
                // If several products are marked selected, the last one wins.
                if (subVipDetailInfoBean.selected) {
                    subVipActivity.selectedFlow = new BillingFlowDetail(subVipDetailInfoBean.itemId, subVipDetailInfoBean.basePlanId, subVipDetailInfoBean.offerId);
                }
            }
        }

        // With exactly one usable product, the billing detail is rebuilt from the first list
        // entry, replacing any selection made above.
        if (arrayList2.size() == 1) {
            SubVipDetailInfoBean subVipDetailInfoBean2 = (SubVipDetailInfoBean) list.get(0);
            subVipActivity.selectedFlow = new BillingFlowDetail(subVipDetailInfoBean2.itemId, subVipDetailInfoBean2.basePlanId, subVipDetailInfoBean2.offerId);
        }
        subVipActivity.loadProducts(arrayList2);
    }

    /**
     * Records the failure and still shows one fixed product id so the page has something to offer.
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

    /**
     * A null selection list gives -1, the same as an unselected item.
     */
    @Override
    public final int indexOf(final PickerInfo mediaItem) {
        List<PickerInfo> k;
        if ((k = ((MediaSelector)this.target).selectedItems) == null) {
            k = new ArrayList<PickerInfo>();
        }
        return k.indexOf(mediaItem);
    }

    /**
     * Does nothing when the insets equal the last ones applied. The insets are always returned
     * unchanged.
     */
    @Override
    public final Insets onApplyInsets(final View view, final Insets insets) {
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals((Object)coordinatorLayout.mLastInsets, (Object)insets)) {
            coordinatorLayout.mLastInsets = insets;
            // The status-bar background is drawn only when there is a top inset.
            coordinatorLayout.mDrawStatusBarBackground = (insets.getTopInset() > 0);
            // Drawing is skipped only when there is neither a status-bar background nor a view
            // background.
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.mDrawStatusBarBackground && coordinatorLayout.getBackground() == null);
            if (!insets.impl.isConsumed()) {
                for (int childCount = coordinatorLayout.getChildCount(), i = 0; i < childCount; ++i) {
                    final View child = coordinatorLayout.getChildAt(i);
                    WeakHashMap views = ViewRegistry.views;
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && insets.impl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Kind 24 ignores failures. Every other kind reports a cancel-collect failure event.
     */
    @Override
    public void onFail(Exception exc) {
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
     * Kind 24 receives a page of theme data for the voucher dialog. Every other kind handles a
     * successful cancel-collect for the given product code.
     */
    @Override
    public void onSuccess(String id) {
        Bundle bundle;
        switch (this.kind) {
            case 24: {
                VoucherDialog v = (VoucherDialog) this.target;
                // Results that arrive after the dialog has closed are dropped.
                if (!v.isShowing()) {
                    return;
                }
                //显示适配器
                List list = BatteryUtils.parseList(MaterInfo.class, id);
                // The first page creates and attaches the adapter, and later pages are appended to
                // it.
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
        if (mIFenroLioActivity.isSearch) {
            ItemCache.getAltInstance().items.remove(id);
        } else if (!themeInfo.getProductCode().equals(id)) {
            // When the id is not the current theme, it is looked up. A failed lookup gives null,
            // which skips the update and the success event.
            themeInfo = mIFenroLioActivity.findThemeByProductCode(id);
        }
        if (themeInfo != null) {
            themeInfo.setIsCollected(0);
            mIFenroLioActivity.updateFavIcon(themeInfo, id);
            List<String> cancelCollectList = mIFenroLioActivity.secondPendingList;
            String extra = themeInfo.getId();
            // Records each non-empty theme id at most once.
            if (cancelCollectList != null && !TextUtils.isEmpty(extra) && !cancelCollectList.contains(extra)) {
                cancelCollectList.add(extra);
            }
            //取消收藏成功打点
            bundle = new Bundle();
            bundle.putString("params_cancel_collect_suc", "");
            AppUtils.reportShareEvent(bundle);
        }
    }

    public CancelCollectCallback(final b3_2 widget) {
        this.kind = 15;
        this.target = widget;
    }

    /**
     * The argument only selects this overload. The tracker is bound to this instance.
     */
    public CancelCollectCallback(final Object o) {
        this.kind = 10;
        this.target = new EntryTracker(this);
    }

    public CancelCollectCallback(final ViewGroup viewGroup) {
        this.kind = 6;
        this.target = viewGroup.getOverlay();
    }

    public CancelCollectCallback(final Field field) {
        this.kind = 17;
        this.target = Objects.requireNonNull(field);
    }

    /**
     * This may store null when no provider matches the URI. query and close both handle that case.
     */
    public CancelCollectCallback(final Context context, final Uri uri) {
        this.kind = 3;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public CancelCollectCallback(final int n) {
        this.kind = n;
        // Kind 9 gets the pool queue. Any other kind gets an insets builder picked by SDK level:
        // 30 and up, 29, or older.
        if (n != 9) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 30) {
                this.target = new InsetsBuilder30();
            } else if (sdk >= 29) {
                this.target = new InsetsBuilder29();
            } else {
                this.target = new InsetsBuilderLegacy();
            }
            return;
        }
        this.target = new ArrayDeque<>();
    }

    public CancelCollectCallback(final Insets insets) {
        this.kind = 4;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            this.target = new InsetsBuilder30(insets);
        } else if (sdk >= 29) {
            this.target = new InsetsBuilder29(insets);
        } else {
            this.target = new InsetsBuilderLegacy(insets);
        }
    }
}
