/*
 * Stand-in: Unity Ads (com.unity3d) is not served to this build.
 */
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
}
