/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 */
package lib.ads.sdk.core;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
