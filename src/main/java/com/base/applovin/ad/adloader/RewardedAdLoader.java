/*
 * Wraps one MaxRewardedAd for a given ad type behind the AdLoaderHelper methods. The SDK instance
 * is fetched by the type's ad id, and this object registers itself as its listener, so SDK events
 * arrive at the overrides below. Each override logs the event and forwards it unchanged to the
 * OnAdLoadResultListener from the constructor, when one is set. loadAd must run and the ad must
 * become ready before showAd has any effect.
 */
package com.base.applovin.ad.adloader;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.base.applovin.ad.listener.OnAdLoadResultListener;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

public class RewardedAdLoader extends AdLoaderHelper implements MaxRewardedAdListener {

    private final MaxRewardedAd rewardedAd;

    public RewardedAdLoader(MIAdAttrManager.AdType adType, Activity context, OnAdLoadResultListener mListener) {
        super(mListener);
        rewardedAd = MaxRewardedAd.getInstance(adType.getAdId(), context);
        rewardedAd.setListener(this);
    }

    @Override
    public void loadAd(MIAdAttrManager.AdType type) {
        // canLoad from the base class can turn the request down for this type, and in that case
        // nothing is reported to the listener.
        if (rewardedAd != null && canLoad(type)) {
            rewardedAd.loadAd();
        }
    }

    @Override
    public void showAd() {
        // Does nothing when no ad is ready; callers that need to know should check adIsReady first
        // or wait for onAdLoaded.
        if (rewardedAd != null && adIsReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public boolean adIsReady() {
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void destroyAd() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        LogHelper.e(TAG, "RewardedAdLoader : onAdLoaded " + adIsReady());
        // The null check only guards the network-name log; the listener receives maxAd as given.
        if (maxAd != null)
            LogHelper.e(TAG, "RewardedAdLoader : NetworkName:" + maxAd.getNetworkName());

        if (mListener != null)
            mListener.onAdLoaded(maxAd);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        LogHelper.e(TAG, "RewardedAdLoader : onAdLoadFailed -> \nadUnitId:" + adUnitId + "\ncode:" + error.getCode() + "\nmsg:" + error.getMessage() + "\n");

        if (mListener != null)
            mListener.onAdLoadFailed(adUnitId, error);
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        LogHelper.e(TAG, "RewardedAdLoader : onAdDisplayed ");

        if (mListener != null)
            mListener.onAdDisplayed(maxAd);
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        LogHelper.e(TAG, "RewardedAdLoader : onAdClicked ");

        if (mListener != null)
            mListener.onAdClicked(maxAd);
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
        LogHelper.e(TAG, "RewardedAdLoader : onAdHidden ");

        if (mListener != null)
            mListener.onAdHidden(maxAd);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        LogHelper.e(TAG, "RewardedAdLoader : onAdDisplayFailed -> \nadUnitId:" + maxAd.getAdUnitId() + "\ncode:" + error.getCode() + "\nmsg:" + error.getMessage() + "\nerrorDetail:" + error.getWaterfall());

        if (mListener != null)
            mListener.onAdDisplayFailed(maxAd, error);
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
        // Granting the reward is left to the listener; this class keeps no record of it.
        LogHelper.e(TAG, "RewardedAdLoader : onUserRewarded ");

        if (mListener != null)
            mListener.onUserRewarded(maxAd, maxReward);
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd) {
        LogHelper.e(TAG, "RewardedAdLoader : onRewardedVideoStarted ");

        if (mListener != null)
            mListener.onRewardedVideoStarted(maxAd);
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd) {
        LogHelper.e(TAG, "RewardedAdLoader : onRewardedVideoCompleted ");

        if (mListener != null)
            mListener.onRewardedVideoCompleted(maxAd);
    }
}
