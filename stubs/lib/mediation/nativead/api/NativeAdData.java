/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * The content of a loaded native ad.
 */
package lib.mediation.nativead.api;

import android.view.View;

import java.util.List;

public interface NativeAdData {
    String getTitle();

    String getDescription();

    String getIconUrl();

    List<String> getImageUrls();

    int getInteractionType();

    View getAdView();
}
