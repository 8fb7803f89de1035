/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * Would pass the banner ad's events to Unity Ads; no Unity Ads is there to take them.
 */
package com.unity3d.services.ads.gmascar.handlers;

public class ScarBannerAdHandler implements com.unity3d.scar.adapter.common.f_2 {
}
