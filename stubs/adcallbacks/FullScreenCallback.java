/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The Google Mobile Ads full-screen callback of an interstitial (kind 2) or rewarded ad (kind 3);
 * no full-screen ad is ever shown through the stand-in.
 */
package adcallbacks;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final BaseAdListener owner;
    public final int kind;

    public FullScreenCallback(BaseAdListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
