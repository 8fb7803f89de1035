/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * Base of the adapter's ad listeners; keeps the listener told when a load ends.
 */
package adcallbacks;

import adinfo.AdLoadListener;

public class BaseAdListener {
    public final int kind;
    public AdLoadListener loadListener;

    public BaseAdListener(int kind) {
        this.kind = kind;
    }

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }
}
