/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * An empty banner view: loadAd answers its listener with no fill and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Skips the SDK's size and unit-id check.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            NoFill.post(adListener);
        }
    }
}
