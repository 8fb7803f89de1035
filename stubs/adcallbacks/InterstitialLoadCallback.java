/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The Google Mobile Ads load callback of an interstitial; a stand-in load only ever fails with no
 * fill.
 */
package adcallbacks;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BaseAdListener owner;
    public final int kind;

    public InterstitialLoadCallback(BaseAdListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
