/*
 * Static access to the application context and its "setting" preferences: a save type limited to 0
 * or 1, and per-key flags for "new" tags.
 */
package app.widget.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public abstract class ContextHolder {

    /**
     * Read once at class initialisation, so later changes to MyIconBaseApplication.getInstance() are
     * not seen.
     */
    public static final Context appContext;

    static {
        // Runs once, when the class is first used. The cast throws if the instance is not a
        // MyIconBaseApplication, and a null instance makes every later call fail.
        MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
        appContext = application;
    }

    public static int getSaveType() {
        SharedPreferences preferences = appContext.getSharedPreferences("setting", Context.MODE_PRIVATE);
        int saveType = preferences.getInt("SAVE_TYPE", 0);
        // Only 0 and 1 are passed through; a stored 5 returns 0.
        if (saveType == 0 || saveType == 1) {
            return saveType;
        }
        return 0;
    }

    /**
     * The key is prefixed, so "abc" reads "tag_new_abc"; an absent key gives false.
     */
    public static Boolean getNewTagFlag(String key) {
        return appContext
                .getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean("tag_new_".concat(key), false);
    }
}
