/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 */
package lib.common.text.outline;

import android.content.SharedPreferences;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String concat(String a, String b) {
        return String.valueOf(a) + b;
    }

    /** Stores the value; does nothing while the library's preferences are not open. */
    public static void putLong(SharedPreferences preferences, String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
