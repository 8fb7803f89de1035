package app.adhelper;

import androidx.fragment.app.FragmentActivity;

import ads.RecyclerNativeAdManager;
import adview.AdViewFactory;
import advert.config.AdPlacement;

/**
 * Native ads of the home icon-pack list: the placement they are shown under and the cache that
 * loads one ad per list position.
 */
public final class AdPlacementHolder {
    public final AdPlacement placement = AdPlacement.HOME_ICON_CATEGORY;
    public final RecyclerNativeAdManager nativeAdCache;

    public AdPlacementHolder(FragmentActivity activity) {
        // placement is already set here, because field initializers run before the constructor
        // body.
        this.nativeAdCache = new RecyclerNativeAdManager(activity, null, placement, new AdViewFactory(activity));
    }
}
