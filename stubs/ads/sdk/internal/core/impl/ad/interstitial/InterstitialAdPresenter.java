/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * The SDK's presenter of an interstitial: the ad it shows.
 */
package ads.sdk.internal.core.impl.ad.interstitial;

public class InterstitialAdPresenter {
    public Object adData;
}
