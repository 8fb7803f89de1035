/*
 * Wraps the MoPub SDK for one activity. It covers SDK start-up, native ads mixed into a
 * RecyclerView, standalone native ads, interstitial and rewarded ads, and lifecycle forwarding.
 * MediationBuilder collects settings, and build() hands them to the constructor, which stores them
 * unchanged in public mutable fields that every method reads. The caller runs initSdk() first and
 * waits for InitListener before calling the load methods. onDestroy and destroyAds end in reset(),
 * which clears those fields and the static rewarded listener.
 */
package com.jaltatia.themeiconchanger.mopub;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubConversionTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAdManager;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.Set;

public class MopubMediation {
    public static final String TAG = MopubMediation.class.getName();

    /**
     * Context for SDK start-up and for every ad object created here; reset() sets it back to null.
     */
    public Activity mActivity = null;
    public RecyclerView mRecyclerView;                             // 列表
    public RecyclerView.Adapter mOriginAdapter;                    // 原始的adapter
    public boolean mLoadAd = true;                                 // 是否展示原生广告
    public String mInitAd;                                         // 初始化广告id
    public String mLoadAdId;                                       // 加载的广告id，包含插页和原生
    public MoPubRecyclerAdapter moPubRecyclerAdapter;              // mopub 封装的adapter
    public MoPubAdRenderer[] moPubAdRenderers;                     // mopub 广告渲染，不同广告类型
    public SdkConfiguration.Builder configBuilder;                 // mopub 初始化配置参数
    public MoPubNativeAdLoadedListener mListener;                  // mopub 原生广告加载监听
    public MoPubRecyclerAdapter.ContentChangeStrategy mStrategy;   // mopub COLLAPSE_CONTENT 上移广告，服务器没有设置广告没有填充的话，不用理这个，默认就行，INSERT_CONTENT是不处理
    public MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener;    // mopub 网络请求监听
    public NativeAd.MoPubNativeEventListener mEventLister;         // mopub 原生广告点击统计监听
    public MoPubNative moPubNative;                                // mopub 原生广告请求网络
    public InitListener mInitListener;                             // mopub sdk初始化监听
    public MoPubInterstitial.InterstitialAdListener mInterstitialAdListener;       // mopub 插页广告监听
    public MoPubInterstitial moPubInterstitial;                    // mopub 插页广告请求网络
    public boolean isSingleRow = false;                            // 是否单行，单行的话，原生广告占满一行，否则原生广告占随item变化调整
    public MoPubRewardedAdListener moPubRewardedAdListener;        // mopub 激励视频加载监听
    /**
     * Stores each argument as given with no checks, so any of them may be null; the load methods
     * test the ones they need and return early instead.
     */
    public MopubMediation(Activity activity,
                           RecyclerView recyclerView,
                           RecyclerView.Adapter adapter,
                           boolean loadAd,
                           String initAd,
                           String loadAdId,
                           MoPubAdRenderer[] renderers,
                           SdkConfiguration.Builder sdkConfiguration,
                           MoPubNativeAdLoadedListener loadedListener,
                           MoPubRecyclerAdapter.ContentChangeStrategy strategy,
                           NativeAd.MoPubNativeEventListener nativeEventListener,
                           MoPubNative.MoPubNativeNetworkListener nativeNetworkListener,
                           InitListener initListener,
                           MoPubInterstitial.InterstitialAdListener interstitialAdListener,
                           boolean isSingleRow,
                           MoPubRewardedAdListener moPubRewardedAdListener) {
        this.mActivity = activity;
        this.mRecyclerView = recyclerView;
        this.mOriginAdapter = adapter;
        this.mLoadAd = loadAd;
        this.mInitAd = initAd;
        this.mLoadAdId = loadAdId;
        this.moPubAdRenderers = renderers;
        this.configBuilder = sdkConfiguration;
        this.mListener = loadedListener;
        this.mStrategy = strategy;
        this.mEventLister = nativeEventListener;
        this.moPubNativeNetworkListener = nativeNetworkListener;
        this.mInitListener = initListener;
        this.mInterstitialAdListener = interstitialAdListener;
        this.isSingleRow = isSingleRow;
        this.moPubRewardedAdListener = moPubRewardedAdListener;
    }

    public void initSdk() {
        // Without a caller-supplied builder, a default one is made from mInitAd, with truncated
        // location at precision 4 and INFO logging. A supplied builder skips all three settings,
        // including the global location calls.
        if (configBuilder == null) {
            configBuilder = new SdkConfiguration.Builder(mInitAd);
            MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
            MoPub.setLocationPrecision(4);
            configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
        }

        // 初始化sdk结束监听
        MoPub.initializeSdk(mActivity, configBuilder.build(), listener);
    }

    /**
     * Called by MoPub when initialization finishes. It requests the consent dialog, reports the
     * app open, then notifies the caller, and does not wait for the consent dialog to load.
     */
    public SdkInitializationListener listener = new SdkInitializationListener() {
        @Override
        public void onInitializationFinished() {
            log("onInitializationFinished result");

            final PersonalInfoManager mPersonalInformationManager = MoPub.getPersonalInformationManager();
            // loadConsentDialog only starts an asynchronous load, and its outcome arrives at
            // mDialogListener.
            if (mPersonalInformationManager.shouldShowConsentDialog()) {
                mPersonalInformationManager.loadConsentDialog(mDialogListener);
            }

            // 上报应用打开事件
            MoPubConversionTracker tracker = new MoPubConversionTracker(mActivity);
            // The open is reported on every finished initialization, so calling initSdk() twice
            // reports twice.
            tracker.reportAppOpen();

            // This is the caller's signal that the load methods may be used; it fires whether or
            // not a consent dialog was needed.
            if (mInitListener != null) {
                mInitListener.onInitialized();
            }
        }
    };

    /**
     * Both callbacks only pass text to log(), whose body is empty, so consent loading results
     * produce no visible effect.
     */
    public ConsentDialogListener mDialogListener = new ConsentDialogListener() {
        @Override
        public void onConsentDialogLoaded() {
            log("ConsentDialogListener onConsentDialogLoaded");
        }

        @Override
        public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
            log("ConsentDialogListener onConsentDialogLoadFailed : " + moPubErrorCode.toString());
        }
    };

    // 加载广告
    public void loadAd() {
        // With ads turned off, the plain adapter is installed so the list still shows its items.
        // moPubRecyclerAdapter then stays null, which makes clearAds() a no-op.
        if (!mLoadAd) {
            mRecyclerView.setAdapter(mOriginAdapter);
            return;
        }

        // The wrapper takes the original adapter and places ad rows among its items; this wrapper,
        // not the original, becomes the RecyclerView's adapter.
        moPubRecyclerAdapter = new MoPubRecyclerAdapter(mActivity, mOriginAdapter);
        // 广告渲染
        if (moPubAdRenderers != null && moPubAdRenderers.length > 0) {
            // Renderers are registered before loadAds so that returned ads have a renderer; a null
            // or empty array registers none.
            for (MoPubAdRenderer renderer : moPubAdRenderers) {
                moPubRecyclerAdapter.registerAdRenderer(renderer);
            }
        }

        // 广告加载监听
        if (mListener != null) {
            // When no loaded listener is given, the adapter's own default behaviour stays in
            // place.
            moPubRecyclerAdapter.setAdLoadedListener(mListener);
        }

        // 广告模式，默认就行
        if (mStrategy != null) {
            // When mStrategy is null, the adapter keeps its default strategy.
            moPubRecyclerAdapter.setContentChangeStrategy(mStrategy);
        }

        // 加载广告
        moPubRecyclerAdapter.loadAds(mLoadAdId);
        // The adapter is installed only after loadAds has been started on it.
        mRecyclerView.setAdapter(moPubRecyclerAdapter);

        // This must follow the assignment of moPubRecyclerAdapter, because the span lookup
        // installed there queries that adapter's view types.
        initLayoutManager();
    }

    /**
     * Requests one native ad outside any list. It returns silently when ads are off, the activity
     * or network listener is missing, or the ad id is empty. The result reaches the caller only
     * through moPubNativeNetworkListener, and that NativeAd can then go to getNativeAdView.
     */
    public void loadNativeAd() {
        if (!mLoadAd) {
            return;
        }

        if (mActivity == null) {
            return;
        }

        if (moPubNativeNetworkListener == null) {
            return;
        }

        if (TextUtils.isEmpty(mLoadAdId)) {
            return;
        }

        // Each call creates a fresh request object and keeps only the latest one in moPubNative;
        // destroyAds destroys whichever one is held.
        moPubNative = new MoPubNative(mActivity,
                mLoadAdId,
                moPubNativeNetworkListener);

        if (moPubAdRenderers != null && moPubAdRenderers.length > 0) {
            for (MoPubAdRenderer renderer : moPubAdRenderers) {
                moPubNative.registerAdRenderer(renderer);
            }
        }

        // The request asks for seven assets, including title, text, both images, call-to-action
        // text, sponsored label and star rating.
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.SPONSORED,
                RequestParameters.NativeAdAsset.STAR_RATING);
        final RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();
        moPubNative.makeRequest(requestParameters);
    }

    /**
     * Unlike the native paths, this ignores mLoadAd. Each call builds a new interstitial, shows it
     * at once if isReady() is already true, and otherwise starts load(). The caller later displays
     * it through showInterstitial().
     */
    public void loadInterstitialAd() {
        if (mActivity == null) {
            return;
        }

        if (TextUtils.isEmpty(mLoadAdId)) {
            return;
        }

        moPubInterstitial = new MoPubInterstitial(mActivity, mLoadAdId);
        // The listener is attached before load() so that load callbacks reach it; a null listener
        // is passed on as is.
        moPubInterstitial.setInterstitialAdListener(mInterstitialAdListener);
        if (moPubInterstitial.isReady()) {
            moPubInterstitial.show();
        } else {
            moPubInterstitial.load();
        }
    }

    /**
     * Needs both an ad id and a listener, and uses no activity. The listener is set on the static
     * manager before loading, so it replaces any listener set elsewhere in the app.
     */
    public void loadRewardAd() {
        if (TextUtils.isEmpty(mLoadAdId)) {
            return;
        }

        if (moPubRewardedAdListener == null) {
            return;
        }

        MoPubRewardedAdManager.setRewardedAdListener(moPubRewardedAdListener);
        MoPubRewardedAdManager.loadAd(mLoadAdId, null);
    }

    /**
     * Builds a view for an already loaded NativeAd through AdapterHelper, passing null as the
     * existing and parent views. It returns null when the activity or the ad is missing.
     */
    public View getNativeAdView(NativeAd nativeAd) {
        if (mActivity == null || nativeAd == null) {
            return null;
        }
        ViewBinder viewBinder = new ViewBinder.Builder(0).build();
        AdapterHelper helper = new AdapterHelper(mActivity, 0, 2);
        View view = helper.getAdView(null, null, nativeAd, viewBinder);
        // The event listener is attached after the view is built and only when one was supplied.
        if (mEventLister != null) {
            nativeAd.setMoPubNativeEventListener(mEventLister);
        }
        return view;
    }

    /**
     * Returns false for an empty id; otherwise it asks the static manager whether an ad for that
     * id is loaded.
     */
    public boolean hasRewardAd() {
        if (TextUtils.isEmpty(mLoadAdId)) {
            return false;
        }
        return MoPubRewardedAdManager.hasAd(mLoadAdId);
    }

    /**
     * Returns false until loadInterstitialAd has created an object, and again after reset().
     */
    public boolean isInterstitialReady() {
        if (moPubInterstitial != null) {
            return moPubInterstitial.isReady();
        }
        return false;
    }

    /**
     * Does nothing when no interstitial exists or it has not finished loading, so callers can call
     * it without checking first.
     */
    public void showInterstitial() {
        if (moPubInterstitial != null && moPubInterstitial.isReady()) {
            moPubInterstitial.show();
        }
    }

    /**
     * Does nothing without an ad id and a listener. When rewards are offered it selects the first
     * one the Set's iterator returns, so with several rewards the choice follows that Set's
     * iteration order.
     */
    public void showRewardAd() {
        if (!TextUtils.isEmpty(mLoadAdId) && moPubRewardedAdListener != null) {
            // Any exception from selecting or showing is caught and dropped, so a failure here
            // reaches the caller only through whatever listener callbacks MoPub makes.
            try {
                Set<MoPubReward> rewardOptions = MoPubRewardedAdManager.getAvailableRewards(mLoadAdId);
                if (rewardOptions != null && rewardOptions.size() > 0) {
                    MoPubReward reward = rewardOptions.iterator().next();
                    MoPubRewardedAds.selectReward(mLoadAdId, reward);
                }
                // The listener is set again right before showing, because the static manager holds
                // a single listener that another instance or reset() may have replaced or cleared.
                MoPubRewardedAdManager.setRewardedAdListener(moPubRewardedAdListener);
                MoPubRewardedAdManager.showAd(mLoadAdId);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Removes placed ads but keeps the wrapper installed; it returns early when loadAd never built
     * a wrapper.
     */
    public void clearAds() {
        if (moPubRecyclerAdapter == null) {
            return;
        }
        moPubRecyclerAdapter.clearAds();
    }

    /**
     * The lifecycle methods forward the activity passed in, not mActivity, to MoPub's static
     * hooks, and ignore null.
     */
    public void onPause(Activity activity) {
        if (activity != null) {
            MoPub.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (activity != null) {
            MoPub.onResume(activity);
        }
    }

    public void onStop(Activity activity) {
        if (activity != null) {
            MoPub.onStop(activity);
        }
    }

    /**
     * Besides forwarding, this clears all state through reset(). It does not call destroy() on the
     * recycler adapter or the native request; destroyAds does that.
     */
    public void onDestroy(Activity activity) {
        if (activity != null) {
            MoPub.onDestroy(activity);
        }

        reset();
    }

    /**
     * Destroys the recycler wrapper and the latest native request when present, then clears
     * everything through reset().
     */
    public void destroyAds() {
        if (moPubRecyclerAdapter != null) {
            moPubRecyclerAdapter.destroy();
        }

        if (moPubNative != null) {
            moPubNative.destroy();
        }

        reset();
    }

    /**
     * Puts every field back to the defaults the builder starts with, including loadAd true and
     * single row false. It also clears the static rewarded listener, which affects every user of
     * MoPubRewardedAdManager.
     */
    private void reset() {
        this.mActivity = null;
        this.moPubRecyclerAdapter = null;
        this.mRecyclerView = null;
        this.mOriginAdapter = null;
        this.mLoadAd = true;
        this.mInitAd = null;
        this.mLoadAdId = null;
        this.moPubAdRenderers = null;
        this.configBuilder = null;
        this.mListener = null;
        this.mStrategy = null;
        this.moPubNativeNetworkListener = null;
        this.mEventLister = null;
        this.moPubNative = null;
        this.mInitListener = null;
        this.mInterstitialAdListener = null;
        this.moPubInterstitial = null;
        this.isSingleRow = false;
        this.moPubRewardedAdListener = null;
        MoPubRewardedAdManager.setRewardedAdListener(null);
    }

    /**
     * Acts only when single-row mode is on and the RecyclerView has a GridLayoutManager; other
     * layout managers are left as they are. It replaces any span lookup already set on the grid.
     */
    private void initLayoutManager() {
        if (!isSingleRow) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // 网格列数
            final int originSpanCount = gridLayoutManager.getSpanCount();
            // Content items are forced to span 1 here, whatever span the original lookup gave
            // them.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 广告条目的类型为负数，占满一行
                    int viewType = moPubRecyclerAdapter.getItemViewType(position);
                    // Ad rows have negative view types. With originSpanCount 3, an ad row returns
                    // 3 and fills the row, while a content row returns 1. The count is captured
                    // once, so a later setSpanCount change is not reflected.
                    return viewType < 0 ? originSpanCount : 1;
                }
            });
        }
    }

    /**
     * Called once each time SDK initialization finishes, from the initialization listener above.
     */
    public interface InitListener {
        void onInitialized();
    }

    /**
     * The body is empty, so every message passed here is discarded.
     */
    private void log(String msg) {
    }

    /**
     * Collects settings in public fields that start at loadAd true and singleRow false, with
     * setters that return this for chaining. eventListener has no setter and can only be assigned
     * directly.
     */
    public static class MediationBuilder {
        public Activity activity = null;       // 上下文
        public RecyclerView recyclerView;   // 原始adapter的RecyclerView
        public RecyclerView.Adapter originAdapter; // 原始adapter
        public boolean loadAd = true;          // 是否展示原生广告
        public String initAd;                  // 初始化mopub的广告id
        public String loadAdId;                // 展示广告的id，包括插页和原生
        public MoPubAdRenderer[] renderers;    // 广告渲染，分别是插页、原生、视频,传值可传一个或者多个
        public SdkConfiguration.Builder configBuilder; // mopub 初始化sdk的参数封装
        public MoPubNativeAdLoadedListener adLoadedListener;   // 原生广告的监听
        public MoPubRecyclerAdapter.ContentChangeStrategy strategy; // mopub 请求广告模式，默认INSERT_CONTENT即可,广告没填充的话，使用实际item,
                                                                            // COLLAPSE_CONTENT会把无广告的空间删除
        public NativeAd.MoPubNativeEventListener eventListener;   // 原生广告事件监听
        public MoPubNative.MoPubNativeNetworkListener networkListener; // 原生广告加载监听
        public InitListener initListener;
        public MoPubInterstitial.InterstitialAdListener interstitialListener; // 插页广告加载监听
        public boolean singleRow = false;      // 原生广告是否单行展示
        public MoPubRewardedAdListener rewardedListener;
        public MediationBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MediationBuilder setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
            this.adLoadedListener = listener;
            return this;
        }

        public MediationBuilder setConfigBuilder(SdkConfiguration.Builder configBuilder) {
            this.configBuilder = configBuilder;
            return this;
        }

        public MediationBuilder setStrategy(MoPubRecyclerAdapter.ContentChangeStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public MediationBuilder setInitAd(String initAd) {
            this.initAd = initAd;
            return this;
        }

        public MediationBuilder setSingleRow(boolean singleRow) {
            this.singleRow = singleRow;
            return this;
        }

        public MediationBuilder setLoadAd(boolean loadAd) {
            this.loadAd = loadAd;
            return this;
        }

        public MediationBuilder setLoadAdId(String loadAdId) {
            this.loadAdId = loadAdId;
            return this;
        }

        public MediationBuilder setNetworkListener(MoPubNative.MoPubNativeNetworkListener listener) {
            this.networkListener = listener;
            return this;
        }

        public MediationBuilder setInterstitialListener(MoPubInterstitial.InterstitialAdListener listener) {
            this.interstitialListener = listener;
            return this;
        }

        public MediationBuilder setInitListener(InitListener listener) {
            this.initListener = listener;
            return this;
        }

        /**
         * Takes varargs; calling it with no arguments stores an empty array, which the load
         * methods treat the same as null.
         */
        public MediationBuilder setRenderers(MoPubAdRenderer... renderers) {
            this.renderers = renderers;
            return this;
        }

        public MediationBuilder setOriginAdapter(RecyclerView.Adapter adapter) {
            this.originAdapter = adapter;
            return this;
        }

        public MediationBuilder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public MediationBuilder setRewardedListener(MoPubRewardedAdListener rewardedListener) {
            this.rewardedListener = rewardedListener;
            return this;
        }

        /**
         * Passes the fields in constructor order. Each call makes a new instance that shares the
         * same listener and renderer array references.
         */
        public MopubMediation build() {
            return new MopubMediation(activity,
                    recyclerView,
                    originAdapter,
                    loadAd,
                    initAd,
                    loadAdId,
                    renderers,
                    configBuilder,
                    adLoadedListener,
                    strategy,
                    eventListener,
                    networkListener,
                    initListener,
                    interstitialListener,
                    singleRow,
                    rewardedListener);
        }
    }
}
