/*
 * Process-wide lazily created preferences for the widget guide. They are backed by the
 * "sp_mw_guide" store obtained through the base class's getMMKVSharedPreference.
 */
package app.widget.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

/* 小部件引导相关的偏好设置 */
public final class MwGuidePrefs extends MyIconSharedPrefs {
    public static MwGuidePrefs instance;

    public final Context appContext;

    public MwGuidePrefs(Context context) {
        super();
        // Keeps the application context, falling back to the given one only when
        // getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        appContext = applicationContext;
    }

    public static MwGuidePrefs getInstance(Context context) {
        // Double-checked creation; only the first caller's context is ever used, and later
        // contexts are ignored.
        if (instance == null) {
            synchronized (MwGuidePrefs.class) {
                if (instance == null) {
                    instance = new MwGuidePrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(appContext, "sp_mw_guide", true);
    }
}
