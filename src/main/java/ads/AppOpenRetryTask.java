/*
 * Runnable posted on AppOpenAdManager's Handler that either retries loading or handles a load
 * timeout, chosen by mode. The timeout branch tears down the current ad and calls scheduleLoad
 * again, which builds a new ad and posts the next timeout, so a load that gets no answer repeats
 * every 30 seconds.
 */
package ads;

import com.applovin.mediation.ads.MaxAppOpenAd;

import adlistener.AdListenerBase;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class AppOpenRetryTask implements Runnable {
    // 0: retry loading, otherwise: load timed out
    public final int mode;
    public final AppOpenAdManager manager;

    public AppOpenRetryTask(AppOpenAdManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LogHelper.log("AppOpenAdManager", "retry load ad");
                manager.scheduleLoad(30000L);
                return;
            default:
                // Cleared first so that the scheduleLoad call below starts a fresh load instead of
                // only logging.
                manager.loading = false;
                LogHelper.log("AppOpenAdManager", "load ad timeout");
                AdListenerBase listener = manager.listener;
                if (listener != null) {
                    listener.onAdLoadTimeout();
                }
                MaxAppOpenAd ad = manager.ad;
                if (ad != null) {
                    ad.destroy();
                    manager.ad = null;
                }
                manager.scheduleLoad(30000L);
                return;
        }
    }
}
