/*
 * Wraps one MaxInterstitialAd for a placement and acts as its listener. It logs each SDK event and
 * passes load, display, hide and failure events on to the callback given to the base class, while
 * clicks are only logged. Loading is gated by NetUtils.isAdEnabled, and destroy releases the SDK
 * object.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import adloader.AdLoaderBase;
import advert.config.AdPlacement;
import app.theme.icon.AdCallback;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.NetUtils;

public final class InterstitialAdLoader extends AdLoaderBase<MaxInterstitialAd> implements
        MaxAdListener {
    public final MaxInterstitialAd interstitialAd;

    public InterstitialAdLoader(AdPlacement placement, Activity context,
            AdCallback listener) {
        super(listener);
        // The ad unit comes from the placement, and registering this object as the listener ties
        // every SDK callback below to this loader's callback.
        interstitialAd = new MaxInterstitialAd(placement.adId, context);
        interstitialAd.setListener(this);
    }

    @Override
    public final void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        // The log shows whether the SDK already reports the ad as ready at the moment of the load
        // callback.
        LogHelper.log(tag, "InterstitialAd : onAdLoaded " + (interstitialAd != null && interstitialAd.isReady()));
        if (ad != null) {
            LogHelper.log(tag, "InterstitialAd : NetworkName:" + ad.getNetworkName());
        }
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        LogHelper.log(tag,
                "InterstitialAd : onAdLoadFailed -> \nadUnitId:" + adUnitId +
                        "\ncode:" + error.getCode() + "\nmsg:" + error.getMessage() + "\n");

        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, error);
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        LogHelper.log(tag, "InterstitialAd : onAdDisplayed ");
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        LogHelper.log(tag, "InterstitialAd : onAdHidden ");
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        LogHelper.log(tag, "InterstitialAd : onAdClicked ");
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Unlike the load-failure log, this one also includes the waterfall detail carried by the
        // error.
        LogHelper.log(tag, "InterstitialAd : onAdDisplayFailed -> "
                + "\nadUnitId:" + ad.getAdUnitId()
                + "\ncode:" + error.getCode()
                + "\nmsg:" + error.getMessage()
                + "\nerrorDetail:" + error.getWaterfall()
        );
        if (listener != null) {
            listener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public final void loadAd(AdPlacement placement) {
        if (interstitialAd == null) {
            return;
        }
        // When the placement is turned off, loadAd returns without any callback, so the caller
        // gets neither a load event nor a failure event.
        if (!NetUtils.isAdEnabled(tag, placement)) {
            return;
        }
        interstitialAd.loadAd();
    }
}
