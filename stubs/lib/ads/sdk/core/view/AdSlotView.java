/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * A view that an ad of the SDK is shown in.
 */
package lib.ads.sdk.core.view;

public interface AdSlotView {
    int getPosition();

    int getRefreshCounts();

    void setAdType(String adType);
}
