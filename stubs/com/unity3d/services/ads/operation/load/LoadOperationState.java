/*
 * Stand-in: Unity Ads (com.unity3d) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.unity3d.services.ads.operation.load;

import com.unity3d.ads.UnityAds;

public final class LoadOperationState {
    private LoadOperationState() {
    }

    public static void b(LoadOperationState state, UnityAds.UnityAdsLoadError error, String message) {
    }
}
