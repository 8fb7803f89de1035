/*
 * Empty-bodied callbacks for native ads placed in a list, reported by list position rather than by
 * ad object; override only what is needed.
 */
package com.base.applovin.ad.listener;

import com.applovin.mediation.MaxError;

public class OnRecycleViewAdListener {

    /**
     * @param position ad紧跟的前一个位置
     */
    public void onNativeAdLoaded(int position) {
    }

    public void onNativeAdLoadFailed(int position, MaxError error) {
    }
    public void onNativeAdClicked(int position) {
    }
}
