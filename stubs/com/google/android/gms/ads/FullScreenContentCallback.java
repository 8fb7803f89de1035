/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * No full-screen ad is ever shown, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}
