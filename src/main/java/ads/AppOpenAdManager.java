/*
 * Keeps one app-open ad for the whole process and drives its load cycle on a Handler. scheduleLoad
 * creates the MaxAppOpenAd on first use, posts a timeout task and starts a load only when none is
 * in progress. The two AppOpenRetryTask instances read and reset the ad, loading flag and listener
 * fields, which they share with scheduleLoad without any locking.
 */
package ads;

import android.os.Handler;

import com.applovin.mediation.ads.MaxAppOpenAd;

import adlistener.AdListenerBase;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import app.wrapper.CancelCollectCallback;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import util2.Converters;

public final class AppOpenAdManager {
    public static volatile AppOpenAdManager instance;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of whichever thread first
     * calls getInstance; that thread needs a Looper or construction throws.
     */
    public final Handler handler = new Handler();
    public MaxAppOpenAd ad;
    public final AppOpenRetryTask retryTask = new AppOpenRetryTask(this, 0);
    public final AppOpenRetryTask timeoutTask = new AppOpenRetryTask(this, 1);

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    public boolean loading = false;
    public int retryCount;
    public AdListenerBase listener;

    /**
     * Reschedules the load timeout and starts loading unless subscribed or already loading.
     */
    public final void scheduleLoad(long delay) {
        if (Converters.isSwitchOn()) {
            LogHelper.log("AppOpenAdManager", "already subscribed To");
            return;
        }
        // Removing before posting leaves one pending timeout: scheduleLoad(5000) followed by
        // scheduleLoad(30000) gives a single timeout 30 s after the second call.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, delay);

        if (ad == null) {
            ad = new MaxAppOpenAd("YOUR_APP_OPEN_AD_UNIT_ID", MyIconBaseApplication.getInstance());
            ad.setListener(new CancelCollectCallback(this, 8));
        }

        if (loading) {
            LogHelper.log("AppOpenAdManager", "loading ad .......");
        }

        // Nothing in this class clears the flag, but the timeout branch of AppOpenRetryTask does,
        // so calls made during a load only re-arm the timeout.
        if (!loading) {
            loading = true;
            handler.removeCallbacks(retryTask);
            LogHelper.log("AppOpenAdManager", "load ad .......");
            ad.loadAd();
        }

    }
}
