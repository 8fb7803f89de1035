/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * The refresh settings of one ad slot.
 */
package lib.ads.sdk.core;

public class AdConfig {
    public int refreshCycle;
    public int refreshMaxTimes;
    public boolean refreshSwitch;
    public boolean adSwitch;
}
