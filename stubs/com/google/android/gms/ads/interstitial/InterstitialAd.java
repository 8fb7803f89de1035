/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * load always answers with no fill, so no InterstitialAd is ever made.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoFill;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        NoFill.post(callback);
    }

    public abstract void show(Activity activity);
}
