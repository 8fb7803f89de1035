/*
 * Loads native ads for one placement through a MaxNativeAdLoader whose listener is a mode-0
 * NativeAdListener. That listener records each loaded ad in currentAd and passes the view to the
 * callback, and destroy releases currentAd through the same loader, printing any exception instead
 * of throwing it.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import adloader.AdLoaderBase;
import advert.config.AdPlacement;
import app.theme.icon.AdCallback;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.NetUtils;

public final class NativeAdLoader extends AdLoaderBase<MaxNativeAdView> {
    public final MaxNativeAdLoader loader;

    @Override
    public final void destroy() {
        try {
            if (currentAd != null) {
                if (loader != null) {
                    loader.destroy(currentAd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MaxAd currentAd;

    public NativeAdLoader(AdPlacement placement, Activity context, AdCallback listener) {
        super(listener);
        NativeAdListener adListener = new NativeAdListener(this, 0);
        loader = new MaxNativeAdLoader(placement.adId, context);
        LogHelper.log("PLACEMENT", "placement:" + NetUtils.placement(placement));
        // The SDK placement string is derived from the placement by NetUtils, and the same value
        // is logged first.
        loader.setPlacement(NetUtils.placement(placement));
        loader.setNativeAdListener(adListener);
    }

    @Override
    public final void loadAd(AdPlacement placement) {
        if (loader == null) {
            return;
        }
        // A disabled placement returns here without any callback, so the caller sees neither a
        // load nor a failure.
        if (!NetUtils.isAdEnabled(tag, placement)) {
            return;
        }
        loader.loadAd();
    }
}
