/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The Google Mobile Ads listener of a banner; a stand-in banner only ever fails with no fill.
 */
package adcallbacks;

import com.google.android.gms.ads.AdListener;

public final class BannerAdCallback extends AdListener {
    public final BaseAdListener owner;
    public final int kind;

    public BannerAdCallback(BaseAdListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
