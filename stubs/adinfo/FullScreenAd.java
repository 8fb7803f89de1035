/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * A loaded interstitial or rewarded ad of the adapter.
 */
package adinfo;

import android.app.Activity;

public interface FullScreenAd {
    void show(Activity activity);
}
