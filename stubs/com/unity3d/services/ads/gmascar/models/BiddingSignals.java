/*
 * Stand-in: Unity Ads (com.unity3d) is not served to this build.
 */
package com.unity3d.services.ads.gmascar.models;

public final class BiddingSignals {
    private BiddingSignals() {
    }
}
