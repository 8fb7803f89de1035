/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * The list an ad slot sits in.
 */
package lib.ads.sdk.core.view;

public interface ListHost {
}
