/*
 * Process-wide preferences store for theme widgets. getInstance lazily builds one shared helper,
 * and the overridden initSharedPreferences hands the parent class its backing store named
 * "sp_theme_widget".
 */
package fenrolio;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class PreferenceHelper extends MyIconSharedPrefs {

    public static PreferenceHelper instance;

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(context);
                }
            }
        }
        return instance;
    }

    public PreferenceHelper(Context context) {
        super();
        // Prefers the application context so the shared singleton does not keep an Activity alive;
        // it falls back to the given context when that is null.
        Context cx = context.getApplicationContext();
        this.context = cx != null ? cx : context;
    }

    public final Context context;

    @Override
    public final SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(context, "sp_theme_widget", true);
    }
}
