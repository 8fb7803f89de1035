/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * The ad scenes whose slot ids the views compare against.
 */
package lib.ads.sdk.core;

public enum SceneKey {
    RECHARGE_SCREEN_SAVER,
    NEWS_LEFT_IMAGE_RIGHT_TEXT_MAIN,
    NEWS_LEFT_IMAGE_RIGHT_TEXT_OUTER,
    NEWS_LEFT_IMAGE_RIGHT_TEXT_OUTER_FIRST,
    NEWS_LIST_NATIVE_OUTER
}
