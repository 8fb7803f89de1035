/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * Would pass the rewarded ad's events to Unity Ads; no Unity Ads is there to take them.
 */
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {

    /** Would tell Unity Ads that the user earned the reward. */
    public void onUserEarnedReward() {
    }
}
