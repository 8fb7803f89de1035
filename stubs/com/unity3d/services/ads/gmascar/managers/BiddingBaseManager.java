/*
 * Stand-in: Unity Ads (com.unity3d) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public abstract class BiddingBaseManager {
    public static void a(BiddingBaseManager manager) {
    }

    public static void b(BiddingBaseManager manager, String token) {
    }

    public static void c(BiddingBaseManager manager, BiddingSignals signals) {
    }
}
