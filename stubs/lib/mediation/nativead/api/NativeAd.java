/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * A loaded native ad; none is ever loaded here.
 */
package lib.mediation.nativead.api;

public interface NativeAd {
    NativeAdData getAdData();
}
