/*
 * Keeps settings for the theme widget in one shared instance: whether the widget is shown and a
 * stored interstitial time. Reads and writes go through the base class's getBoolean, putBoolean,
 * getLong and putLong, backed by the store that initSharedPreferences returns under the name
 * sp_theme_widget.
 */
package com.jaltatia.themeiconchanger.theme;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public class ThemeWidgetConfigs extends MyIconSharedPrefs {

    private Context mContext = null;
    private static final String SP_DEBUG_NAME = "sp_theme_widget";

    private static final String KEY_THEME_WIDGET_STATE = "k_theme_widget";
    private static final String KEY_THEME_INTERSTITIAL_TIME = "k_theme_interstitial_time";

    private static ThemeWidgetConfigs sInstance = null;

    /**
     * Lazy singleton with a double check under the class lock; only the context from the first
     * call is used.
     */
    public static ThemeWidgetConfigs getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ThemeWidgetConfigs.class) {
                if (sInstance == null) {
                    sInstance = new ThemeWidgetConfigs(context);
                }
            }
        }
        return sInstance;
    }

    private ThemeWidgetConfigs(Context context) {
        // Holds the application context so the singleton does not keep an activity; if it is null,
        // the given context is used instead.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        mContext = appContext;
    }

    /**
     * False until setThemeWidgetState stores a value.
     */
    public boolean getThemeWidgetState() {
        return getBoolean(KEY_THEME_WIDGET_STATE, false);
    }

    public void setThemeWidgetState(boolean isShow) {
        putBoolean(KEY_THEME_WIDGET_STATE, isShow);
    }

    /**
     * 0 until a time is stored; the value comes back exactly as the caller wrote it.
     */
    public long getThemeInterstitialTime() {
        return getLong(KEY_THEME_INTERSTITIAL_TIME, 0);
    }

    public void setThemeInterstitialTime(long time) {
        putLong(KEY_THEME_INTERSTITIAL_TIME, time);
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_DEBUG_NAME, true);
    }
}
