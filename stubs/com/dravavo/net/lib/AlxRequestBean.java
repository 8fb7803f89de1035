/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * One ad request: the placement and the ad format.
 */
package com.dravavo.net.lib;

public class AlxRequestBean {
    public final String placementId;
    public final int adType;

    public AlxRequestBean(String placementId, int adType) {
        this.placementId = placementId;
        this.adType = adType;
    }
}
