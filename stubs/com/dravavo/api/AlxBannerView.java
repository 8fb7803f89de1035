/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Only its parameter type is used.
 */
package com.dravavo.api;

public class AlxBannerView {
    public static class DravaVoParam {
    }
}
