/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * No rewarded ad is ever shown, so no reward is ever given through it.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
