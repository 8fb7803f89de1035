/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
