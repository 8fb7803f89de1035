/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * No remote config is there: every slot gets the default config (ads and refresh off) and no
 * scene has a slot id.
 */
package lib.ads.sdk.core;

public final class AdConfigHelper {
    private AdConfigHelper() {
    }

    public static AdConfig getConfig(String sid, String adUnitId) {
        return new AdConfig();
    }

    public static String getSid(SceneKey scene) {
        return "";
    }
}
