/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * Loads nothing: no ad network is there, so a load ends with no fill and the container stays
 * empty.
 */
package lib.ads.sdk.core;

import android.content.Context;

import lib.ads.sdk.core.view.AdSlotView;

public class AdLoader {
    public final String sid;
    public final String adUnitId;
    public boolean firstLoad = true;
    public AdSlotView adContainer;

    private AdLoader(String sid, String adUnitId) {
        this.sid = sid;
        this.adUnitId = adUnitId;
    }

    public static AdLoader obtain(Context context, String sid, String adUnitId) {
        return new AdLoader(sid, adUnitId);
    }

    public void load() {
        AdLogger.info("AdLoader", "no fill: ad SDK not available, sid=" + sid);
    }
}
