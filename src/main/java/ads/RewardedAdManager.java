package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import adlistener.AdListenerBase;
import adstate.AdShowCache;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

/**
 * Singleton owning at most one MaxRewardedAd, the Activity it is built with, the screen's listener
 * and the retry and load-timeout tasks. MainActivity tears it down field by field when it is
 * destroyed.
 */
public final class RewardedAdManager {

    /**
     * Volatile so the double-checked locking below never hands out a partly constructed instance.
     */
    public static volatile RewardedAdManager instance;

    /**
     * The lock is taken only while no instance exists yet.
     */
    public static RewardedAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }
        return instance;
    }

    public Activity activity;
    public MaxRewardedAd rewardedAd;
    /** The screen waiting for this ad's events; screens clear it when they go away. */
    public AdListenerBase listener;

    /** True while a load is in flight. */
    public boolean isActive = false;
    /**
     * Failed loads since the last success. onAdLoaded resets it to 0, and it sets the retry delay.
     */
    public int retryCount;

    /**
     * Uses the main looper, so the timeout and retry tasks always run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Fires when a load has run for 30 s without an answer: drops the ad and starts over. */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first; otherwise the loadAd call below would return early as if a load were
            // still running.
            isActive = false;
            LogHelper.log("RewardedAdManager", "load ad timeout");
            if (listener != null) {
                listener.onAdLoadTimeout();
            }
            // Dropping the ad makes loadAd build a new one with the current activity.
            if (rewardedAd != null) {
                rewardedAd.destroy();
                rewardedAd = null;
            }
            loadAd();
        }
    };

    /** Posted after a failed load, with a growing delay. */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.log("RewardedAdManager", "retry load ad");
            loadAd();
        }
    };

    /**
     * The activity the next ad is built with. An ad already built keeps its own activity.
     */
    public final RewardedAdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public final boolean isReady() {
        if (rewardedAd != null) {
            LogHelper.log("RewardedAdManager", "isReady:" + rewardedAd.isReady());
        }
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * Builds the ad on first use with the stored activity and starts a load unless one is running
     * or an ad is ready. Does nothing without an activity.
     */
    public final void loadAd() {
        // Without an activity the call is dropped, and no retry is scheduled.
        if (activity == null || handler == null) {
            return;
        }
        // Built once. A later setActivity does not rebuild it.
        if (rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity);
            rewardedAd.setListener(new AdEvents());
        }
        // An ad that is already ready is kept for show, and no new load starts.
        if (isReady()) {
            return;
        }
        if (isActive) {
            LogHelper.log("RewardedAdManager", "loading ad .......");
            return;
        }
        // Set before the SDK call, so any loadAd call during the load returns early.
        isActive = true;
        // Cancels a pending retry and any earlier timeout, so only this load's timeout stays
        // queued.
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(loadRunnable);
        LogHelper.log("RewardedAdManager", "load ad .......");
        rewardedAd.loadAd();
        // 30000 ms = 30 s. onAdLoaded and onAdLoadFailed cancel it; otherwise loadRunnable starts
        // over.
        handler.postDelayed(loadRunnable, 30000);
    }

    /**
     * Does nothing until an ad is built. Readiness is not checked here, and exceptions from showAd
     * are only printed.
     */
    public final void show(String placement) {
        if (rewardedAd != null) {
            try {
                // Same display-state reset as the interstitial before a full-screen ad.
                AdShowCache.showing = false;
                AdShowCache.shownAdIds.clear();
                rewardedAd.showAd(placement);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes the ad's events to the current listener and keeps the load state: a loaded or failed
     * load ends the timeout, a failure retries after 2^n s (n = retries, at most 6), and a hidden
     * or failed display starts loading the next ad.
     */
    private final class AdEvents implements MaxRewardedAdListener {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            isActive = false;
            // Reset, so the next failure starts again at a 2 s delay.
            retryCount = 0;
            if (handler != null) {
                handler.removeCallbacks(loadRunnable);
            }
            if (listener != null) {
                listener.onAdLoaded(maxAd);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            LogHelper.log("RewardedAdManager", "onAdLoadFailed -> adUnitId:" + adUnitId + " code:" + maxError.getCode() + " msg:" + maxError.getMessage());
            isActive = false;
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, maxError);
            }
            // Delays run 2, 4, 8, 16, 32, 64 s, then stay at 64 s (2^min(6, n)).
            retryCount++;
            long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, retryCount)));
            if (handler != null) {
                // Cancels the timeout so it cannot start a second load next to the retry.
                handler.removeCallbacks(loadRunnable);
                handler.postDelayed(retryRunnable, delay);
            }
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            if (listener != null) {
                listener.onAdDisplayed(maxAd);
            }
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            if (listener != null) {
                listener.onAdHidden(maxAd);
            }
            // The shown ad is used up, so loading the next one starts at once.
            loadAd();
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            if (listener != null) {
                listener.onAdClicked(maxAd);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            if (listener != null) {
                listener.onAdDisplayFailed(maxAd, maxError);
            }
            loadAd();
        }

        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            if (listener != null) {
                listener.onUserRewarded(maxAd, maxReward);
            }
        }

        // Declared by MaxRewardedAdListener in older AppLovin releases only; nothing to do here.
        public void onRewardedVideoStarted(MaxAd maxAd) {
        }

        public void onRewardedVideoCompleted(MaxAd maxAd) {
        }
    }
}
