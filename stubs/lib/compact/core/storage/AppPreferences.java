/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * The library's preferences; the library opens them when it starts, which it never does here.
 */
package lib.compact.core.storage;

import android.content.SharedPreferences;

public final class AppPreferences {
    public static SharedPreferences preferences;

    private AppPreferences() {
    }
}
