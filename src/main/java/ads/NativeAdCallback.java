/*
 * Callback handed to a RecycleViewNativeAdLoader for one list position; it routes results back to
 * the request listener that RecyclerNativeAdManager holds for that position. Mode 0 serves a
 * cached ad: on load it empties NativeAdCacheManager and starts a refill before notifying the
 * request. Mode 1 serves a network load: it forwards success and failure, and on failure drops the
 * position's loader so the position can be requested again.
 */
package ads;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.HashMap;

import adlistener.AdListenerBase;
import adrequest.AdRequestListener;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public final class NativeAdCallback extends AdListenerBase<MaxNativeAdView> {
  // 0: ad taken from the cache, 1: ad loaded from the network
  public final int mode;

  public final RecyclerNativeAdManager pool;
  public final int position;

  public NativeAdCallback(RecyclerNativeAdManager pool, int position, int mode) {
    super();
    this.mode = mode;
    this.pool = pool;
    this.position = position;
  }

  @Override
  public final void destroy() {
    switch (this.mode) {
      case 1:
        RecyclerNativeAdManager pool = this.pool;
        HashMap requests = pool.requests;
        int position = this.position;

        // Positions are boxed Integer keys, so this int lookup matches the keys stored by
        // requestAd; it finds nothing after destroyAll has cleared the map.
        if (requests.get(position) == null) {
          return;
        }
        ((AdRequestListener)pool.requests.get(position)).getClass();
    }
  }

  @Override
  public final void onLoadFailed(MaxError error) {
    switch (this.mode) {
      case 1:
        RecyclerNativeAdManager pool = this.pool;
        HashMap requests = pool.requests;
        int position = this.position;

        if (requests.get(position) != null) {
          ((AdRequestListener)pool.requests.get(position)).onFailed(error);
        }
        // Removing the loader lets loadAdOnScrollIdle, which loads only for positions without a
        // loader, try again on the next request.
        pool.adViews.remove(position);
        return;
    }
  }

  @Override
  public final void onLoaded(MaxNativeAdView adView) {
    switch (this.mode) {
      case 0:
        RecyclerNativeAdManager pool = this.pool;
        HashMap requests = pool.requests;
        int position = this.position;

        // The cache is emptied and refilled only while a request is still registered; otherwise
        // the cached fields stay as they are.
        if (requests.get(position) != null) {
          NativeAdCacheManager.view = null;
          NativeAdCacheManager.ad = null;
          // Setting the loader to null makes loadCache create a new one, so the refill does not
          // reuse the loader now held by this position's RecycleViewNativeAdLoader.
          NativeAdCacheManager.loader = null;
          NativeAdCacheManager.loadCache((MyIconBaseApplication) MyIconBaseApplication.getInstance());
          ((AdRequestListener)pool.requests.get(position)).onLoaded(position);
        }
        return;
      default:
        RecyclerNativeAdManager netPool = this.pool;
        HashMap netRequests = netPool.requests;
        int netPosition = this.position;

        if (netRequests.get(netPosition) != null) {
          ((AdRequestListener)netPool.requests.get(netPosition)).onLoaded(netPosition);
        }
    }
  }
}
