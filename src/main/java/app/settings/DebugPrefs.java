/*
 * Provides debug-only preferences as a lazily created singleton. The base class supplies the
 * storage through the MMKV-backed preference file "sp_debug".
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class DebugPrefs extends MyIconSharedPrefs {
    public static DebugPrefs instance;
    public final Context appContext;

    public DebugPrefs(Context context) {
        super();
        // Keeps the application context when one exists, so the long-lived singleton does not hold
        // on to an activity.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    public static DebugPrefs getInstance(Context context) {
        // Double-checked creation builds one instance at most; only the first caller's context is
        // ever used, and later contexts are ignored.
        if (instance == null) {
            synchronized (DebugPrefs.class) {
                if (instance == null) {
                    instance = new DebugPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        // Called by the base class to obtain its backing store; the final true argument is passed
        // through unchanged.
        return getMMKVSharedPreference(this.appContext, "sp_debug", true);
    }
}
