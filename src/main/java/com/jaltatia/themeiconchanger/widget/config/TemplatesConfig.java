/*
 * Keeps widget template bookkeeping in a named preference store: a current and a new version
 * number, a language tag, and a total count for each widget type. One process-wide instance is
 * built lazily on first request. Each getter or setter reads or writes a single key through the
 * get/put helpers of MyIconSharedPrefs. Those helpers are backed by the store that
 * initSharedPreferences returns.
 */
package com.jaltatia.themeiconchanger.widget.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;
import com.jaltatia.themeiconchanger.widget.WidgetType;

public class TemplatesConfig extends MyIconSharedPrefs {
    private static final String SP_NAME = "mw_templates";

    private static final String KEY_CURRENT_VERSION = "k_c_v";
    private static final String KEY_NEW_VERSION = "k_n_v";
    private static final String KEY_TEMPLATES_LANGUAGE = "k_t_l";
    private static final String KEY_TEMPLATES_TOTAL_COUNT = "k_t_t_c_";

    private Context mContext;

    private static TemplatesConfig sInstance;

    private TemplatesConfig(Context context) {
        Context tmp = context.getApplicationContext();
        // Keeps the application context when there is one, so the shared instance holds no
        // reference to an activity passed in; falls back to the given context when that is null.
        mContext = (tmp == null ? context : tmp);
    }

    /**
     * Double-checked locking: only the context from the first call is used, and later calls ignore
     * their argument.
     */
    public static TemplatesConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TemplatesConfig.class) {
                if (sInstance == null) {
                    sInstance = new TemplatesConfig(context);
                }
            }
        }
        return sInstance;
    }

    public long getCurrentVersion() {
        // Returns -1 when no version was ever stored, which differs from the new version's default
        // of 0.
        return getLong(KEY_CURRENT_VERSION, -1);
    }

    public void setCurrentVersion(long currentVersion) {
        putLong(KEY_CURRENT_VERSION, currentVersion);
    }

    public long getNewVersion() {
        return getLong(KEY_NEW_VERSION, 0);
    }

    public void setNewVersion(long newVersion) {
        putLong(KEY_NEW_VERSION, newVersion);
    }

    public String getTemplatesLanguage() {
        return getString(KEY_TEMPLATES_LANGUAGE, null);
    }

    public void setTemplatesLanguage(String language) {
        putString(KEY_TEMPLATES_LANGUAGE, language);
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_NAME, true);
    }

    public int getTemplatesTotalCount(WidgetType widgetType) {
        // The key is the prefix plus the lower-cased enum name, so a type named FOO gives
        // k_t_t_c_foo; a type with no stored count reads as 0.
        String key = KEY_TEMPLATES_TOTAL_COUNT + widgetType.name().toLowerCase();
        return getInt(key, 0);
    }

    public void setTemplatesTotalCount(WidgetType widgetType, int count) {
        String key = KEY_TEMPLATES_TOTAL_COUNT + widgetType.name().toLowerCase();
        putInt(key, count);
    }
}
