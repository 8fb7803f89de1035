package viewfactory;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Builds a fresh view for RecyclerNativeAdManager to render one native ad into.
 */
public interface ViewFactory {
    /**
     * Each call returns a new view; one view renders one ad.
     */
    MaxNativeAdView create();
}
