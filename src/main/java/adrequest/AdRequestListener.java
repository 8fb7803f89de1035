package adrequest;

import com.applovin.mediation.MaxError;

/**
 * Waits on the native ad of one list position in RecyclerNativeAdManager: told the position once
 * its ad is loaded (the view is then fetched with getAdView), or the error when the load failed.
 */
public interface AdRequestListener {
    void onLoaded(int position);

    /**
     * Carries no position; each listener is tied to a single position.
     */
    void onFailed(MaxError error);
}
