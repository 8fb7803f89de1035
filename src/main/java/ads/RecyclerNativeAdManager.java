/*
 * Supplies native ads to RecyclerView positions. requestAd records the position's listener and
 * calls loadAdOnScrollIdle, which starts one loader per position. For the HOME_THEME_CATEGORY
 * placement that loader wraps the cached ad when NativeAdCacheManager holds a view; otherwise it
 * loads from the network. NativeAdCallback instances route each result back through the requests
 * map, getAdView returns a view once its loader holds an ad, and destroyAll releases every ad and
 * clears all the collections.
 */
package ads;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import adrequest.AdRequestListener;
import advert.config.AdPlacement;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import viewfactory.ViewFactory;

public final class RecyclerNativeAdManager {
  public static final int initialState = 0;
  /**
   * Maps a boxed Integer position to its RecycleViewNativeAdLoader; an entry is added before
   * loading begins and is removed only by a network load failure or by destroyAll.
   */
  public final HashMap adViews = new HashMap(100);
  /**
   * Holds each requested position once; only destroyAll clears it.
   */
  public final ArrayList pendingPositions = new ArrayList();
  /**
   * Maps a position to its latest AdRequestListener; NativeAdCallback ignores results for
   * positions that are missing here.
   */
  public final HashMap requests = new HashMap();
  public final AdPlacement placement;
  public final Activity activity;
  public final ViewFactory adViewFactory;
  /**
   * New loads start only while this equals initialState (0).
   */
  public int state = 0;
  public RecyclerView recyclerView;

  public RecyclerNativeAdManager(Activity av, RecyclerView recyclerView, AdPlacement placement, ViewFactory factory) {
    this.activity = av;
    this.placement = placement;
    this.adViewFactory = factory;
    this.recyclerView = recyclerView;
    if (recyclerView != null) {
      recyclerView.addOnScrollListener(new androidx.recyclerview.widget.n_2(this, 1));
    }
  }

  public final void destroyAll() {
    if (this.adViews != null) {
      Collection values = this.adViews.values();
      if (values != null) {
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
          Object adLoader = iterator.next();
          if (adLoader != null) {
            ((RecycleViewNativeAdLoader)adLoader).destroy();
          }
        }
      }
      LogHelper.log("k", "destroyAds");
      this.adViews.clear();
    }

    // Clear all pending state
    pendingPositions.clear();
    // With requests emptied, callbacks from loads still in flight find no listener and notify no
    // one.
    requests.clear();
  }

  /**
   * Get AdView for the specified position if loaded.
   *
   * @param position  ad position
   * @return ad view or null
   */
  public final MaxNativeAdView getAdView(int position) {
    RecycleViewNativeAdLoader loader = (RecycleViewNativeAdLoader)this.adViews.get(position);
    LogHelper.log("k", "getLocalAdView:" + position + loader);
    if (loader != null) {
      // currentAd is set only after a load succeeds or when the loader wraps a cached ad, so a
      // loader that is still loading yields null even though its view already exists.
      if ((loader.currentAd != null) ? true : false) {
        return loader.view;
      }
    }
    return null;
  }

  public final void requestAd(int position, AdRequestListener requestListener) {
    if (!pendingPositions.contains(position)) {
      pendingPositions.add(position);
    }
    // Replace any previous listener for this position
    requests.put(position, requestListener);

    loadAdOnScrollIdle(position);
  }

  public final void loadAdOnScrollIdle(int position) {
    LogHelper.log("k", "loadAdScrollIdle mRecyclerViewState : " + this.state);
    if (this.state == RecyclerNativeAdManager.initialState) {
      // A position that already has a loader, whether loading or loaded, is skipped, so repeated
      // requests do not start another load.
      if (this.adViews.get(position) == null) {
        RecycleViewNativeAdLoader loader = (RecycleViewNativeAdLoader) this.adViews.get(position);
        if (loader != null && loader.loading) {
          return;
        }
        AdPlacement placement = this.placement;
        if (placement.type.equals("HOME_THEME_CATEGORY")) {
          MaxNativeAdView adview = NativeAdCacheManager.view;
          // Example: with a cached view present, requestAd(4, l) wraps the cached loader, view and
          // ad at key 4 and calls onLoaded at once; the mode-0 callback then empties the cache,
          // starts a refill and calls l.onLoaded(4).
          if (adview != null) {
            MaxNativeAdLoader cachedLoader = NativeAdCacheManager.loader;
            MaxAd ad = NativeAdCacheManager.ad;

            loader = new RecycleViewNativeAdLoader(cachedLoader, adview, ad, this.placement, new NativeAdCallback(this, position, 0));
            LogHelper.log("NativeAdCacheManager", "load-cache:" + loader);
            adViews.put(position, loader);
            if (loader.listener != null) {
              MaxNativeAdView view = loader.view;
              if (view != null) {
                loader.listener.onLoaded(view);
              }
            }
            return;
          }
          // With no cached view, a refill is started for later positions, and this position falls
          // through to a network load.
          NativeAdCacheManager.loadCache((MyIconBaseApplication) MyIconBaseApplication.getInstance());
        }
        LogHelper.log("NativeAdCacheManager", "load-net");
        loader = new RecycleViewNativeAdLoader(placement, this.activity, new NativeAdCallback(this, position, 1));
        // The factory view is handed to the loader so the network ad renders into it, and
        // getAdView can return it once the load succeeds.
        loader.view = adViewFactory.create();
        adViews.put(position, loader);
        loader.loadAd(this.placement);
      }
    }
  }

}
