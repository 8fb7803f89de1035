/*
 * SDK listener shared by two owner types and chosen by mode: mode 0 casts the stored owner to
 * NativeAdLoader, and any other mode casts it to RecycleViewNativeAdLoader. Each branch logs the
 * event and forwards it to the owner's callback, and the recycler branch also clears the owner's
 * loading flag once a load succeeds or fails. On a successful load, the owner's previous ad is
 * destroyed through its loader before the new ad replaces it.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import adloader.AdLoaderBase;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class NativeAdListener extends MaxNativeAdListener {
  // 0: owner is a NativeAdLoader, otherwise a RecycleViewNativeAdLoader
  public final int mode;
  public final AdLoaderBase owner;

  public NativeAdListener(AdLoaderBase owner, int mode) {
    super();
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onNativeAdClicked(MaxAd ad) {
    switch (this.mode) {
      case 0:
        // The cast depends on the mode matching the owner's real type; a wrong mode throws
        // ClassCastException on the first callback.
        NativeAdLoader owner = ((NativeAdLoader) this.owner);

        super.onNativeAdClicked(ad);
        LogHelper.log(owner.tag, "NativeAdLoader : onNativeAdClicked ");
        // A click calls the callback's destroy() rather than a click handler; for a
        // NativeAdCallback this only reads the request map.
        if (owner.listener != null) {
          owner.listener.destroy();
        }
        return;
      default:
        RecycleViewNativeAdLoader recyclerOwner = ((RecycleViewNativeAdLoader) this.owner);

        super.onNativeAdClicked(ad);
        LogHelper.log(recyclerOwner.tag, "RecycleViewNativeAdLoader : onNativeAdClicked ");
        if (recyclerOwner.listener != null) {
          recyclerOwner.listener.destroy();
        }
    }
  }

  @Override
  public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    switch (this.mode) {
      case 0:
        NativeAdLoader owner = ((NativeAdLoader) this.owner);

        super.onNativeAdLoadFailed(adUnitId, error);
        LogHelper.log(owner.tag, "NativeAdLoader : onNativeAdLoadFailed -> \nadUnitId:" + adUnitId
                + "\ncode:" + error.getCode()
                + "\nmsg:" + error.getMessage()
                + "\nerrorDetail:" + error.getWaterfall());
        if (owner.listener != null) {
          owner.listener.onLoadFailed(error);
        }
        return;
      default:
        RecycleViewNativeAdLoader recyclerOwner = ((RecycleViewNativeAdLoader) this.owner);

        super.onNativeAdLoadFailed(adUnitId, error);
        LogHelper.log(recyclerOwner.tag, "RecycleViewNativeAdLoader : onNativeAdLoadFailed -> \nadUnitId:" + adUnitId
                + "\ncode:" + error.getCode()
                + "\nmsg:" + error.getMessage()
                + "\nerrorDetail:" + error.getWaterfall());
        if (recyclerOwner.listener != null) {
          recyclerOwner.listener.onLoadFailed(error);
        }
        // The flag is cleared after the callback, so code run inside onLoadFailed still sees
        // loading as true.
        recyclerOwner.loading = false;
    }
  }

  @Override
  public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    switch (this.mode) {
      case 0:
        NativeAdLoader owner = ((NativeAdLoader) this.owner);

        super.onNativeAdLoaded(nativeAdView, ad);
        LogHelper.log(owner.tag, "NativeAdLoader : onNativeAdLoaded ");
        if (ad != null) {
          LogHelper.log(owner.tag, "NativeAdLoader : NetworkName:" + ad.getNetworkName());
        }
        // The loader that produced the earlier ad is the one used to destroy it, and the check
        // skips this step on the first load, when there is no earlier ad.
        if (owner.currentAd != null && owner.loader != null) {
          owner.loader.destroy(owner.currentAd);
        }
        owner.currentAd = ad;
        // A null view is not forwarded, so the callback sees no load event even though currentAd
        // has already been updated.
        if (owner.listener != null && nativeAdView != null) {
          owner.listener.onLoaded(nativeAdView);
        }
        return;
      default:
        RecycleViewNativeAdLoader recyclerOwner = ((RecycleViewNativeAdLoader) this.owner);

        super.onNativeAdLoaded(nativeAdView, ad);
        LogHelper.log(recyclerOwner.tag, "RecycleViewNativeAdLoader : onNativeAdLoaded ");
        if (recyclerOwner.currentAd != null && recyclerOwner.loader != null) {
          recyclerOwner.loader.destroy(recyclerOwner.currentAd);
        }
        recyclerOwner.currentAd = ad;
        if (recyclerOwner.listener != null && nativeAdView != null) {
          recyclerOwner.listener.onLoaded(nativeAdView);
        }
        recyclerOwner.loading = false;
    }
  }
}
