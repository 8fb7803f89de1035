/*
 * Names ten widget kinds, from Calendar to Suit_FIXED.
 */
package app.widget.template;

public enum WidgetType {
    Calendar,
    Timer,
    Text,
    Image,
    Clock,
    Combination,
    LoverAvatar,
    PhotoFrame,
    Suit_IOS,
    Suit_FIXED
}
