/*
 * Process-wide lazily created preferences in the "sp_widget_provider" store. BaseWidgetProvider
 * keeps its last-processed timestamps here, keyed by action plus widget size name.
 */
package app.widget.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class WidgetPrefs extends MyIconSharedPrefs {

    public static WidgetPrefs instance;
    public final Context appContext;

    public WidgetPrefs(Context context) {
        super();
        // Keeps the application context, using the given one only if getApplicationContext returns
        // null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        appContext = applicationContext;
    }

    public static WidgetPrefs getInstance(Context context) {
        // Double-checked creation; only the first caller's context is kept.
        if (instance == null) {
            synchronized (WidgetPrefs.class) {
                if (instance == null) {
                    instance = new WidgetPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        Context context = appContext;
        return getMMKVSharedPreference(context, "sp_widget_provider", true);
    }
}
