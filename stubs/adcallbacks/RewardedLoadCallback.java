/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The Google Mobile Ads load callback of a rewarded ad; a stand-in load only ever fails with no
 * fill.
 */
package adcallbacks;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final BaseAdListener owner;
    public final int kind;

    public RewardedLoadCallback(BaseAdListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
