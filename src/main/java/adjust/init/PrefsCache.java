package adjust.init;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * One SharedPreferences file of the reporting module. AdjustStore opens it once per file name and
 * keeps it in instances, so every reader shares the same SharedPreferences object.
 */
public final class PrefsCache {
    /** Caches by file name; guarded by the class lock when a new one is added. */
    public static final HashMap<String, PrefsCache> instances = new HashMap<>();

    public final SharedPreferences prefs;

    /**
     * Opens the private preferences file of that name. AdjustCore.init sets the application before
     * anything reads AdjustStore.
     */
    public PrefsCache(String name) {
        // Throws NullPointerException if this runs before AdjustCore.init has set the application.
        prefs = AdjustCore.application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
