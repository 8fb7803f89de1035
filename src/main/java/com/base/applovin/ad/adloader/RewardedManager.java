package com.base.applovin.ad.adloader;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.base.applovin.ad.HotLauncherManager;
import com.base.applovin.ad.listener.OnAdLoadResultListener;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

/**
 * Process-wide holder for a single rewarded ad. It keeps one load in flight, with a 30 s timeout,
 * and starts a new load after each ad is hidden or times out.
 */
public class RewardedManager {
    /**
     * Time in milliseconds from starting a load to onLoadTimeout, which destroys the ad and starts
     * a new load.
     */
    public static final long LOAD_REWARD_AD_TIMEOUT = 30000L;
    private static volatile RewardedManager sInstance;
    private final String TAG = "RewardedManager";
    private MaxRewardedAd mRewardedAd;
    private int retryAttempt;

    /**
     * Set by the first caller that passes an activity. After that, only setActivity or
     * updateActivity replace it, because loadAd(act) does not overwrite it.
     */
    private Activity mAct;

    private OnAdLoadResultListener mListener;

    private boolean mIsLoading = false;

    public static RewardedManager getInstance() {
        if (sInstance == null) {
            synchronized (RewardedManager.class) {
                if (sInstance == null) {
                    sInstance = new RewardedManager();
                }
            }
        }
        return sInstance;
    }

    private RewardedManager() {
    }

    public RewardedManager setActivity(Activity act) {
        mAct = act;
        return this;
    }

    public void setListener(OnAdLoadResultListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    /**
     * Created when the singleton is constructed, so it posts to that thread's Looper. It is set to
     * null only in destroy, together with dropping sInstance.
     */
    private Handler mHandler = new Handler();

    public void loadAd(Activity act) {
        loadAd(act, false);
    }

    public void loadAd(Activity act, boolean isDirectLoad) {
        // Used only when the ad object is created. An existing ad stays bound to the activity it
        // was created with.
        if (act != null && mAct == null) {
            mAct = act;
        }

        // Subscribers get no ads unless the load is forced
        if (!isDirectLoad && GoogleAuthManage.getInstance().isSubscribed()) {
            LogHelper.e(TAG, "already subscribed To");
            return;
        }

        if (mRewardedAd == null) {
            mRewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", mAct);
            mRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    LogHelper.e(TAG, "RewardedAdLoader : onAdLoaded " + adIsReady());
                    if (maxAd != null)
                        LogHelper.e(TAG, "RewardedAdLoader : NetworkName:" + maxAd.getNetworkName());
                    // onAdLoaded clears the timeout and pending retry but leaves mIsLoading true.
                    // A later loadAd then only logs and does not load again until a failure, a
                    // timeout or destroy resets it.
                    retryAttempt = 0;
                    if (mHandler != null) {
                        mHandler.removeCallbacks(rTimeOut);
                        mHandler.removeCallbacks(mRun);
                    }

                    if (mListener != null)
                        mListener.onAdLoaded(maxAd);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    mIsLoading = false;
                    LogHelper.e(TAG, "RewardedAdLoader : onAdLoadFailed -> \nadUnitId:" + adUnitId + "\ncode:" + error.getCode() + "\nmsg:" + error.getMessage() + "\n");
                    if (mHandler != null) {
                        // Retries only when the error code times 1000 ms is under the 30 s
                        // timeout; otherwise the pending retry is dropped. The error code itself
                        // is used as the delay in seconds.
                        if (LOAD_REWARD_AD_TIMEOUT > error.getCode() * 1000) {
                            mHandler.removeCallbacks(mRun);
                            mHandler.postDelayed(mRun, error.getCode() * 1000);
                        } else {
                            retryAttempt = 0;
                            mHandler.removeCallbacks(mRun);
                        }
                    }
                    if (mListener != null)
                        mListener.onAdLoadFailed(adUnitId, error);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    retryAttempt = 0;
                    if (mHandler != null) {
                        mHandler.removeCallbacks(rTimeOut);
                        mHandler.removeCallbacks(mRun);
                    }
                    if (mListener != null)
                        mListener.onAdDisplayed(maxAd);
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (mListener != null)
                        mListener.onAdClicked(maxAd);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    if (mListener != null)
                        mListener.onAdHidden(maxAd);
                    // The ad is destroyed and recreated after each show. loadAd() here passes no
                    // activity, so the stored mAct is reused.
                    if (mRewardedAd != null) {
                        mRewardedAd.destroy();
                        mRewardedAd = null;
                    }
                    loadAd();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                    if (mListener != null) {
                        mListener.onAdDisplayFailed(maxAd, error);
                        // After a display failure the listener is dropped, so the caller has to
                        // call setListener again before it receives further events.
                        mListener = null;
                    }

                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    retryAttempt = 0;
                    if (mHandler != null) {
                        mHandler.removeCallbacks(rTimeOut);
                        mHandler.removeCallbacks(mRun);
                    }
                    if (mListener != null)
                        mListener.onUserRewarded(maxAd, maxReward);

                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                    retryAttempt = 0;
                    if (mHandler != null) {
                        mHandler.removeCallbacks(rTimeOut);
                        mHandler.removeCallbacks(mRun);
                    }
                    if (mListener != null)
                        mListener.onRewardedVideoStarted(maxAd);
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    retryAttempt = 0;
                    if (mHandler != null) {
                        mHandler.removeCallbacks(rTimeOut);
                        mHandler.removeCallbacks(mRun);
                    }
                    if (mListener != null)
                        mListener.onRewardedVideoCompleted(maxAd);
                }
            });
        }

        if (mIsLoading) {
            LogHelper.e(TAG, "loading ad .......");
        }

        // Guards against concurrent loads. A running load timer is restarted only when a new load
        // actually starts.
        if (!mIsLoading) {
            mIsLoading = true;
            mHandler.removeCallbacks(mRun);
            mHandler.removeCallbacks(rTimeOut);
            mRewardedAd.loadAd();
            LogHelper.e(TAG, "load ad .......");
            mHandler.postDelayed(rTimeOut, LOAD_REWARD_AD_TIMEOUT);
        }
    }

    private final Runnable mRun = new Runnable() {
        @Override
        public void run() {
            retryLoadAd();
        }
    };
    private final Runnable rTimeOut = new Runnable() {
        @Override
        public void run() {
            onLoadTimeout();
        }
    };

    private void retryLoadAd() {
        LogHelper.e(TAG, "retry load ad");
        loadAd();
    }

    /**
     * Resets the loading flag first, so the loadAd call at the end really starts a fresh load on a
     * new ad object.
     */
    private void onLoadTimeout() {
        mIsLoading = false;

        LogHelper.e(TAG, "load ad timeout");
        if (mListener != null) {
            mListener.onLoadTimeOut();
        }
        if (mRewardedAd != null) {
            mRewardedAd.destroy();
            mRewardedAd = null;
        }
        loadAd();
    }

    public void showAd() {
        try {
            if (mRewardedAd != null) {
                mRewardedAd.showAd();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void showAd(String tag) {
        if (mRewardedAd != null) {
            try {
                // The HotLauncherManager state is cleared before showing the ad. An exception
                // while showing is reported as a display failure with null arguments.
                HotLauncherManager.clear();
                mRewardedAd.showAd(tag);
            } catch (Exception e) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(null, null);
                }
            }
        }
    }

    public boolean adIsReady() {
        if (mRewardedAd != null)
            LogHelper.e(TAG, "isReady:" + mRewardedAd.isReady());
        return mRewardedAd != null && mRewardedAd.isReady();
    }

    /**
     * Clearing sInstance means the next getInstance builds a fresh manager. The old instance can
     * no longer post, because mHandler is now null and loadAd would throw.
     */
    public void destroy() {
        mIsLoading = false;
        mHandler.removeCallbacks(mRun);
        mHandler.removeCallbacks(rTimeOut);
        mHandler = null;
        if (mRewardedAd != null) {
            mRewardedAd.destroy();
            mRewardedAd = null;
        }
        retryAttempt = 0;
        mAct = null;
        sInstance = null;
    }

    public boolean checkAct(Activity context) {
        // Compared by identity, so it is true only for the exact activity instance that is stored.
        if (mAct == context)
            return true;
        return false;
    }

    public void updateActivity(Activity act) {
        LogHelper.e(TAG, "updateActivity");
        this.mAct = act;
    }
}
