/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
