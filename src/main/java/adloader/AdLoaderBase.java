package adloader;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import adlistener.AdListenerBase;
import advert.config.AdPlacement;

/**
 * Base of the loaders that wrap one AppLovin ad for a placement: the listener they report to, the
 * log tag, and the object the ad is rendered into or held as (view), where there is one.
 */
public abstract class AdLoaderBase<T> {
    /**
     * One log tag shared by every loader subclass.
     */
    public final String tag = "AdLoaderHelper";

    /** Gets the loader's results; may be null. */
    public AdListenerBase<MaxNativeAdView> listener;

    /** What the ad is shown in; set by the owner before the load for native ads. */
    public T view;

    /**
     * The listener may be null, so subclasses check it before reporting.
     */
    public AdLoaderBase(AdListenerBase<MaxNativeAdView> listener) {
        this.listener = listener;
    }

    /** Starts a load for the placement when ads may be loaded now. */
    public abstract void loadAd(AdPlacement placement);

    /** Releases the ad this loader holds. */
    public abstract void destroy();
}
