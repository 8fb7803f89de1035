/*
 * Native ad loader for one RecyclerView position, built either for a fresh network load or around
 * an ad already held by NativeAdCacheManager. The network form owns a new MaxNativeAdLoader with a
 * mode-1 NativeAdListener, which sets currentAd and clears loading. The cache form adopts the
 * given loader, view and ad.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import adloader.AdLoaderBase;
import advert.config.AdPlacement;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.NetUtils;

public final class RecycleViewNativeAdLoader extends AdLoaderBase<MaxNativeAdView> {
  public final MaxNativeAdLoader loader;
  public MaxAd currentAd;
  public boolean loading = false;

  public RecycleViewNativeAdLoader(AdPlacement placement, final Activity context,
      NativeAdCallback callback) {
    super(callback);
    NativeAdListener adListener = new NativeAdListener(this, 1);
    loader = new MaxNativeAdLoader(placement.adId, context);
    LogHelper.log("PLACEMENT", "placement:" + NetUtils.placement(placement));
    loader.setPlacement(NetUtils.placement(placement));
    loader.setNativeAdListener(adListener);
  }

  @Override
  public final void destroy() {
    try {
      // Only a loaded ad is released; a loader whose load has not finished has no currentAd, so
      // nothing is destroyed.
      if (currentAd != null) {
        if (loader != null) {
          loader.destroy(currentAd);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void loadAd(AdPlacement adPlacement) {
    if (loader == null)
      return;

    if (!NetUtils.isAdEnabled(tag, adPlacement))
      return;

    // Set before the SDK call, and cleared by the listener when the load succeeds or fails.
    loading = true;
    // The view set by the owner is rendered into; without one the SDK builds its own.
    if (view == null)
      loader.loadAd();
    else
      loader.loadAd(view);
  }


  /**
   * Used for cache hits: currentAd and view are set here, so RecyclerNativeAdManager.getAdView
   * returns the view at once without any load.
   */
  public RecycleViewNativeAdLoader(MaxNativeAdLoader loader, MaxNativeAdView view, MaxAd currentAd,
      AdPlacement placement, NativeAdCallback callback) {
    super(callback);
    new NativeAdListener(this, 1);
    this.loader = loader;
    if (loader != null)
      loader.setPlacement(NetUtils.placement(placement));
    this.currentAd = currentAd;
    this.view = view;
  }




}
