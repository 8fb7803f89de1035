/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 */
package lib.compact.core.ad.util;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
