/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * load always answers with no fill, so no RewardedAd is ever made and no reward is given.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        NoFill.post(callback);
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
