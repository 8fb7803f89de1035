/*
 * Loads and shows a full-screen ad, interstitial or rewarded, chosen by which constructor ran.
 * Both constructors pass adType 0, so BaseAdLoader.loadAd builds the request from the
 * AdRequestFactory, then load hands it to InterstitialAd.load or RewardedAd.load with the
 * listener's load callback. show later uses the ad stored through setLoadedAd, or reports an error
 * to the adapter listener if none is stored.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import adinfo.AdMetadata;
import adinfo.FullScreenAd;
import adrequests.AdRequestFactory;

public final class FullScreenAdLoader extends BaseAdLoader implements FullScreenAd {
    /**
     * 0 for interstitial and 1 for rewarded; load and show cast listener to the matching listener
     * class, so this must agree with the listener the constructor made.
     */
    public final int fullScreenType;
    public FullScreenAdLoader(Context context, AdRequestFactory requestFactory, AdMetadata metadata, com.unity3d.scar.adapter.common.c_2 adapterListener, ScarInterstitialAdHandler handler) {
        super(context, metadata, requestFactory, adapterListener, 0);
        fullScreenType = 0;
        listener = new InterstitialAdListener(handler, this);
    }

    @Override
    public final void load(AdRequest adRequest) {
        switch (fullScreenType) {
            case 0:
                InterstitialAd.load(context, metadata.adUnitId, adRequest, ((InterstitialAdListener) listener).loadCallback);
                return;
            default:
                RewardedAd.load(context, metadata.adUnitId, adRequest, ((RewardedAdListener) listener).loadCallback);
        }
    }
    @Override
    public final void show(Activity activity) {
        int type = fullScreenType;
        com.unity3d.scar.adapter.common.c_2 errorListener = adapterListener;
        AdMetadata adMetadata = metadata;
        switch (type) {
            case 0:
                Object ad = ((BaseAdLoader) this).loadedAd;
                // Showing before an ad is stored sends an error built from the metadata to the
                // adapter listener instead of throwing.
                if (ad != null) {
                    ((InterstitialAd) ad).show(activity);
                    return;
                } else {
                    errorListener.handleError(com.unity3d.scar.adapter.common.a_2.a(adMetadata));
                    return;
                }
            default:
                Object rewardedAd = ((BaseAdLoader) this).loadedAd;
                if (rewardedAd != null) {
                    ((RewardedAd) rewardedAd).show(activity, ((RewardedAdListener) listener).rewardCallback);
                } else {
                    errorListener.handleError(com.unity3d.scar.adapter.common.a_2.a(adMetadata));
                }
        }
    }

    public FullScreenAdLoader(Context context, AdRequestFactory requestFactory, AdMetadata metadata, com.unity3d.scar.adapter.common.c_2 adapterListener, ScarRewardedAdHandler handler) {
        super(context, metadata, requestFactory, adapterListener, 0);
        fullScreenType = 1;
        listener = new RewardedAdListener(handler, this);
    }
}
