/*
 * Runnable posted on InterstitialAdManager's Handler. Mode 0 retries a load with the stored
 * activity, and any other mode handles a load timeout. The timeout branch clears the loading flag,
 * notifies the listener, destroys and drops the ad, then calls loadAd with the same activity,
 * which builds a new ad and arms another 30-second timeout.
 */
package ads;

import com.applovin.mediation.ads.MaxInterstitialAd;

import adlistener.AdListenerBase;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class InterstitialRetryTask implements Runnable {
    // 0: retry loading, otherwise: load timed out
    public final int mode;
    public final InterstitialAdManager manager;

    public InterstitialRetryTask(InterstitialAdManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LogHelper.log("InterstitialsManager", "retry load ad");
                manager.loadAd(manager.activity);
                return;
            default:
                manager.loading = false;
                LogHelper.log("InterstitialsManager", "load ad timeout");
                AdListenerBase listener = manager.listener;
                if (listener != null) {
                    listener.onAdLoadTimeout();
                }
                MaxInterstitialAd interstitialAd = manager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    // Unlike manager.destroy(), this drops only the ad and keeps the activity, so
                    // the loadAd call below can rebuild the ad.
                    manager.interstitialAd = null;
                }
                manager.loadAd(manager.activity);
                return;
        }
    }
}
