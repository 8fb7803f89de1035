package adlistener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

/**
 * Callback base shared by the ad managers and loaders: the full-screen ad events (load, display,
 * hide, click, reward, load timeout) and the native ad events, where T is the loaded view. Every
 * event does nothing unless a subclass overrides it, so each listener takes only the events it
 * cares about.
 */
public abstract class AdListenerBase<T> {

    public void onAdLoaded(MaxAd ad) {
    }

    /**
     * The full-screen load failure carries the ad unit id; the native one, onLoadFailed, gets only
     * the error.
     */
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    /**
     * The manager's own load timer ran out before the ad loaded.
     */
    public void onAdLoadTimeout() {
    }

    public void onAdDisplayed(MaxAd ad) {
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    public void onAdHidden(MaxAd ad) {
    }

    public void onAdClicked(MaxAd ad) {
    }

    public void onUserRewarded(MaxAd ad, MaxReward reward) {
    }

    /**
     * A native ad finished loading into its view.
     */
    public void onLoaded(T adView) {
    }

    public void onLoadFailed(MaxError error) {
    }

    /**
     * The owner is discarding its ad; the listener lets go of what it holds for it.
     */
    public void destroy() {
    }
}
