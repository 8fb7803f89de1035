/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * Only its class is used, as the key of the AdMob network extras of a request.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
