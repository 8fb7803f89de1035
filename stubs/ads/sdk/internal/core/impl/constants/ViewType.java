/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * What part of an ad a view shows.
 */
package ads.sdk.internal.core.impl.constants;

public final class ViewType {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_COUNTDOWN = 3;
    public static final int TYPE_BRAND = 4;
    public static final int TYPE_SUMMARY = 5;
    public static final int TYPE_ADMARK = 6;
    public static final int TYPE_BUTTON = 7;
    public static final int TYPE_ICON = 8;

    private ViewType() {
    }
}
