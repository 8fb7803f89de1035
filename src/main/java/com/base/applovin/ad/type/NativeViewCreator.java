/*
 * Contract for factories that build a native ad view and clean up on destroy.
 */
package com.base.applovin.ad.type;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

public interface NativeViewCreator {
    MaxNativeAdView createNativeAdView();
    void onDestroy();
}
