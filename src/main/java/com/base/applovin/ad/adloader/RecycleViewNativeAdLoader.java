/*
 * Wraps one MaxNativeAdLoader and the ad it last delivered, for a single list position. One
 * constructor adopts an ad and view that are already loaded, which parseListener then reports; the
 * other builds its own loader and receives results through NativeAdLoadListener. mIsLoading is set
 * while a request is in flight and cleared on either outcome, and RecycleViewAdLoad reads it. SDK
 * events are passed on to the OnAdLoadResultListener given to the constructor.
 */
package com.base.applovin.ad.adloader;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.base.applovin.ad.listener.OnAdLoadResultListener;
import com.base.applovin.ad.utils.PlacementHelper;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

public class RecycleViewNativeAdLoader extends AdLoaderHelper {
    public boolean mIsLoading = false;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd loadedNativeAd;
    private MaxNativeAdListener mMaxNativeAdListener = new NativeAdLoadListener();

    /**
     * Leaves the given loader's native ad listener as it was, so NativeAdLoadListener does not
     * receive that loader's events; only the placement is set, and a null loader stays null.
     */
    public RecycleViewNativeAdLoader(MaxNativeAdLoader adLoader, MaxNativeAdView mAdView, MaxAd maxAd, MIAdAttrManager.AdType type, OnAdLoadResultListener listener) {
        super(listener);
        this.nativeAdLoader = adLoader;
        if (nativeAdLoader != null) {
            nativeAdLoader.setPlacement(PlacementHelper.getPlacement(type));
        }
        loadedNativeAd = maxAd;
        this.mMaxNativeAdView = mAdView;
    }

    public RecycleViewNativeAdLoader(MIAdAttrManager.AdType adType, Activity context, OnAdLoadResultListener listener) {
        super(listener);
        nativeAdLoader = new MaxNativeAdLoader(adType.getAdId(), context);
        LogHelper.e("PLACEMENT","placement:"+PlacementHelper.getPlacement(adType));
        nativeAdLoader.setPlacement(PlacementHelper.getPlacement(adType));
        nativeAdLoader.setNativeAdListener(mMaxNativeAdListener);
    }

    /**
     * Empty, since a native ad is shown by placing the view from getMaxNativeAdView in the layout,
     * as RecycleViewAdLoad.getLocalAdView hands it out.
     */
    @Override
    public void showAd() {

    }

    @Override
    public boolean adIsReady() {
        // True once an ad is held, whether adopted in the constructor or delivered by
        // onNativeAdLoaded.
        return loadedNativeAd != null;
    }

    @Override
    public void destroyAd() {
        // Failures are printed rather than thrown, so the loop in RecycleViewAdLoad.destroyAds
        // goes on freeing the remaining loaders.
        try {
            if (loadedNativeAd != null && nativeAdLoader != null)
                nativeAdLoader.destroy(loadedNativeAd);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void loadAd(MIAdAttrManager.AdType type) {
        if (nativeAdLoader != null) {
            if (canLoad(type)) {
                mIsLoading = true;
                // Without a prepared view the SDK is asked for the ad alone; otherwise the ad is
                // loaded into that view.
                if (getMaxNativeAdView() == null)
                    nativeAdLoader.loadAd();
                else
                    nativeAdLoader.loadAd(getMaxNativeAdView());
            }
        }
    }

    /**
     * Needs both a listener and a view; the ad passed on may be null if the cache supplied a view
     * without an ad, and adIsReady then stays false.
     */
    public void parseListener() {
        if (mListener != null && mMaxNativeAdView != null)
            mListener.onNativeAdLoaded(mMaxNativeAdView, loadedNativeAd);
    }

    private class NativeAdLoadListener extends MaxNativeAdListener {
        @Override
        public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
            mIsLoading = false;
            // Only one ad is held at a time; the previous one is released before it is replaced.
            if (loadedNativeAd != null) {
                nativeAdLoader.destroy(loadedNativeAd);
            }
            loadedNativeAd = ad;

            if (mListener != null)
                mListener.onNativeAdLoaded(nativeAdView, ad);
        }

        @Override
        public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            mIsLoading = false;
            LogHelper.e("AdLoaderHelper", "onNativeAdLoadFailed : -> \nadUnitId:" + adUnitId + "\ncode:" + error.getCode() + "\nmsg:" + error.getMessage() + "\n" + error.getWaterfall());

            if (mListener != null)
                mListener.onNativeAdLoadFailed(adUnitId, error);
        }

        @Override
        public void onNativeAdClicked(final MaxAd ad) {
            if (mListener != null)
                mListener.onAdClicked(ad);
        }
    }
}
