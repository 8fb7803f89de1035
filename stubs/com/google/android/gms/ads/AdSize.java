/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 */
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
