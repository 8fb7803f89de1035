/*
 * Stand-in: Unity Ads (com.unity3d) is not served to this build.
 * No instance of it is ever made here; the SDK work its callbacks would do is not in this build.
 */
package com.unity3d.services.banners.view;

public final class ScarBannerContainer {
    private ScarBannerContainer() {
    }

    public static void a(ScarBannerContainer container) {
    }
}
