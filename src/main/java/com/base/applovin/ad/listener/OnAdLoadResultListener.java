/*
 * Callback base class for ad load, display, click, native, timeout and rewarded events. Every
 * method here has an empty body, so a caller subclasses it and overrides only the events it cares
 * about. Any event left unoverridden is silently ignored.
 */
package com.base.applovin.ad.listener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * @description: ad load result listener
 */
public class OnAdLoadResultListener {
    public void onAdLoaded(MaxAd ad) {

    }

    public void onAdDisplayed(MaxAd ad) {

    }

    public void onAdHidden(MaxAd ad) {
    }

    public void onAdClicked(MaxAd ad) {
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {

    }

    public void onNativeAdClicked(MaxAd ad) {
    }

    /**
     * Unlike the failure callbacks, this gets no ad unit id or error, so an override can't tell
     * which load timed out.
     */
    public void onLoadTimeOut() {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    //_____________________________________ rewarded listener

    public void onAdShow() {

    }

    public void onRewardedVideoStarted(MaxAd ad) {
    }

    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    public void onUserRewarded(MaxAd ad, MaxReward reward) {
    }
}
