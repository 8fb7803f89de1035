package com.base.applovin.ad.adloader;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.base.applovin.ad.listener.OnAdLoadResultListener;
import com.base.applovin.ad.type.NativeViewCreator;
import com.base.applovin.ad.utils.AdManager;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;

/**
 * Base of the loaders that wrap one AppLovin ad: the result listener, the view a native ad is
 * rendered into (from addView), and the shared check whether an ad may be loaded now.
 */
public abstract class AdLoaderHelper {
    public static final String TAG = "AdLoaderHelper";

    /**
     * Replaced by setAdListener, so callbacks go to the latest listener.
     */
    protected OnAdLoadResultListener mListener;

    /** The view a native ad is rendered into; null until addView, and then the SDK builds one. */
    protected MaxNativeAdView mMaxNativeAdView;

    public AdLoaderHelper(OnAdLoadResultListener listener) {
        mListener = listener;
    }

    public void setAdListener(OnAdLoadResultListener listener) {
        mListener = listener;
    }

    /**
     * Builds the native ad view with the creator, so the next load renders into it.
     */
    public AdLoaderHelper addView(NativeViewCreator creator) {
        // A null creator keeps any view built earlier.
        if (creator != null) {
            mMaxNativeAdView = creator.createNativeAdView();
        }
        // Returns this so addView can be chained before loadAd.
        return this;
    }

    public MaxNativeAdView getMaxNativeAdView() {
        return mMaxNativeAdView;
    }

    /**
     * Whether an ad of this type may be loaded now (SDK ready, not subscribed, switched on,
     * network up, not in protect); the reason for a no is logged under TAG.
     */
    public boolean canLoad(MIAdAttrManager.AdType type) {
        // Logs under this base TAG for every subclass.
        return AdManager.canLoadAd(TAG, type);
    }

    public abstract void loadAd(MIAdAttrManager.AdType type);

    public abstract void showAd();

    public abstract boolean adIsReady();

    public abstract void destroyAd();
}
