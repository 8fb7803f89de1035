/*
 * Singleton preference store for step data, backed by the store that getMMKVSharedPreference
 * returns under the name sp_widget_step_count.
 */
package widget.steps;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public class StepPrefs extends MyIconSharedPrefs {
    public static StepPrefs instance = null;
    public final Context appContext;

    public StepPrefs(Context context) {
        super();
        // Keeps the application context when there is one, so the singleton holds no shorter-lived
        // context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static StepPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (StepPrefs.class) {
                if (instance == null) {
                    instance = new StepPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(appContext, "sp_widget_step_count", true);
    }
}
