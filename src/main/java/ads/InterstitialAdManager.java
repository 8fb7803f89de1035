/*
 * Holds one process-wide interstitial ad and manages its load, timeout and display. loadAd
 * recreates the ad when its activity is gone, starts only one load at a time and arms a 30-second
 * timeout. InterstitialRetryTask reads the activity, ad, loading flag and listener fields to retry
 * or restart a load. destroy resets this state, and show clears the AdShowCache state before
 * asking the SDK to display the ad.
 */
package ads;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.ads.MaxInterstitialAd;

import adlistener.AdListenerBase;
import adstate.AdShowCache;
import app.theme.icon.UploadRequest;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import util2.Converters;

public final class InterstitialAdManager {

    public static volatile InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public final boolean isReady() {
        if (interstitialAd != null) {
            LogHelper.log("InterstitialsManager", "isReady:" + interstitialAd.isReady());
        }
        // Returns true only when an ad exists and the SDK reports it loaded; with no ad the result
        // is false.
        return interstitialAd != null && interstitialAd.isReady();
    }

    public boolean loading = false;

    public Handler handler = new Handler();

    public final InterstitialRetryTask retryTask = new InterstitialRetryTask(this, 0);
    public final InterstitialRetryTask timeoutTask = new InterstitialRetryTask(this, 1);
    public int retryCount;

    public final void loadAd(final Activity activity) {

        if (Converters.isSwitchOn()) {
            LogHelper.log("InterstitialsManager", "already subscribed To");
            return;
        }
        if (activity == null) {
            return;
        }
        if (interstitialAd != null) {
            // An ad whose activity is null is torn down with destroy, which also resets loading
            // and retryCount, so the code below builds a new ad for the passed activity.
            if (interstitialAd.getActivity() == null) {
                destroy();
            }
        }
        if (interstitialAd == null) {
            // The activity is recorded only when a new ad is created, and the retry task reuses it
            // for later loads.
            this.activity = activity;
            interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity);
            interstitialAd.setListener(new UploadRequest(this, activity, 7));
        }
        // A ready ad is kept as it is: nothing reloads it and no timeout is armed.
        if (isReady()) {
            return;
        }
        if (loading) {
            LogHelper.log("InterstitialsManager", "loading ad .......");
        }

        if (!loading) {
            loading = true;
            // Both tasks are cleared first, so the only one pending afterwards is the timeout
            // posted after loadAd; if it fires after 30000 ms, the retry task's timeout branch
            // restarts the load.
            handler.removeCallbacks(retryTask);
            handler.removeCallbacks(timeoutTask);
            LogHelper.log("InterstitialsManager", "load ad .......");
            interstitialAd.loadAd();
            handler.postDelayed(timeoutTask, 30000);
        }
    }

    public Activity activity;
    public MaxInterstitialAd interstitialAd;
    public AdListenerBase listener;

    public final void destroy() {
        loading = false;
        handler.removeCallbacks(retryTask);
        handler.removeCallbacks(timeoutTask);
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        retryCount = 0;
        // With the activity set to null, a retry task that runs after destroy calls loadAd(null),
        // which returns at once.
        activity = null;
    }

    public final void show(String placement) {
        if (interstitialAd != null) {
            try {
                // The shown-ad bookkeeping in AdShowCache is reset before every display attempt,
                // even when showAd then throws.
                AdShowCache.showing = false;
                AdShowCache.shownAdIds.clear();
                interstitialAd.showAd(placement);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
