/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 */
package ads.sdk.internal.core.impl.common.display;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getLongSide(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }

    public static int getShortSide(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.min(m.widthPixels, m.heightPixels);
    }
}
