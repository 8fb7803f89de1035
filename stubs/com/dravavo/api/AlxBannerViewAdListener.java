/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 */
package com.dravavo.api;

public interface AlxBannerViewAdListener {
    void onAdLoaded();

    void onAdError(int code, String message);
}
