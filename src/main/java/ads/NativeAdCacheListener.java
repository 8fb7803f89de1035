/*
 * Listener for the single cached native ad. On success it stores the loaded view and ad in
 * NativeAdCacheManager's static fields, and on either outcome it clears the loading flag so that a
 * later loadCache can start again.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class NativeAdCacheListener extends MaxNativeAdListener {

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        LogHelper.log("NativeAdCacheManager", "native-cache-suc");
        NativeAdCacheManager.loading = false;
        NativeAdCacheManager.ad = ad;
        NativeAdCacheManager.view = nativeAdView;
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        super.onNativeAdLoadFailed(adUnitId, error);
        // After a failure nothing is stored, so the cached view stays null and
        // RecyclerNativeAdManager falls back to a network load.
        NativeAdCacheManager.loading = false;
        LogHelper.log("NativeAdCacheManager", "cache-onAdLoadFailed -> adUnitId:" + adUnitId
                + " code:" + error.getCode() + " msg:" + error.getMessage()
                + " errorDetail:" + error.getWaterfall());
    }
}
