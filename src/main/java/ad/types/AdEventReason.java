/*
 * Names the four reasons an ad event can be reported with.
 */
package ad.types;

public enum AdEventReason
{
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
