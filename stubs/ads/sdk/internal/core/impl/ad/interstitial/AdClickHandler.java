/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * Would open the ad's landing page; the SDK's click handling is not in this build.
 */
package ads.sdk.internal.core.impl.ad.interstitial;

import android.view.View;

public final class AdClickHandler {
    private AdClickHandler() {
    }

    public static void handleClick(Object adData, View view) {
    }
}
