/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * What tapping a native ad does.
 */
package lib.mediation.nativead.api;

public final class InteractionType {
    public static final int TYPE_BROWSE = 1;
    public static final int TYPE_DOWNLOAD = 2;

    private InteractionType() {
    }
}
