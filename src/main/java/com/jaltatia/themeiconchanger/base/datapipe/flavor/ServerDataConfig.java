/*
 * Caches server data locally in a singleton preference store named "sp_server_d", obtained through
 * getMMKVSharedPreference from MyIconSharedPrefs. Themes, categories and icons are stored under
 * keys built from a prefix, an underscore divider and the caller's ids, while the switch and ad
 * configs use fixed keys. Reads ask for "" as the default when nothing is stored. ServerDataHelper
 * reaches the store through getInstance.
 */
package com.jaltatia.themeiconchanger.base.datapipe.flavor;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public class ServerDataConfig extends MyIconSharedPrefs {


    private static final String DIVIDER = "_";

    private static ServerDataConfig sInstance = null;
    private Context mContext;

    /**
     * Prefers the application context so the long-lived singleton does not keep the caller's
     * context; it falls back to the given context when getApplicationContext returns null.
     */
    private ServerDataConfig(Context context) {
        mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * Creates the instance with double-checked locking on the class. Only the context from the
     * first call is used, and later calls ignore theirs.
     */
    public static ServerDataConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ServerDataConfig.class) {
                if (sInstance == null) {
                    sInstance = new ServerDataConfig(context);
                }
            }
        }
        return sInstance;
    }


    private static final String CATEGORY = "category";
    private static final String THEMES = "themes";
    private static final String ICONS = "icons";
    private static final String SWITCH_CONFIG = "switch_config";

    private static final String AD_CONFIG = "ad_config";

    private static final String SP_FLAVOR_NAME = "sp_server_d";

    private static String getCategoryKey(String categoryId) {
        return CATEGORY + DIVIDER + categoryId;
    }

    /**
     * For example, themeType 2 and categoryId "abc" give "themes_2_abc", getCategoryKey("abc")
     * gives "category_abc", and getIconsKey("abc") gives "icons_abc". Because each kind has its
     * own prefix, equal ids in different kinds map to different keys.
     */
    private static String getThemeKey(int themeType, String categoryId) {
        return THEMES + DIVIDER + themeType + DIVIDER + categoryId;
    }

    private static String getIconsKey(String type) {
        return ICONS + DIVIDER + type;
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_FLAVOR_NAME, true);
    }

    public void saveData(String key, String data) {
        putString(key, data);
    }

    public String getData(String key) {
        return getString(key, "");
    }

    public void saveLocalThemes(int themeType, String type, String data) {
        saveData(getThemeKey(themeType, type), data);
    }

    public String getLocalThemes(int themeType, String type) {
        return getData(getThemeKey(themeType, type));
    }

    public void saveLocalCategory(String categoryType, String data) {
        saveData(getCategoryKey(categoryType), data);
    }

    public String getLocalCategory(String type) {
        return getData(getCategoryKey(type));
    }

    public void saveLocalIcons(String type, String data) {
        saveData(getIconsKey(type), data);
    }

    public String getLocalIcons(String type) {
        return getData(getIconsKey(type));
    }

    /**
     * The switch and ad configs use fixed keys outside the divider scheme, so each holds a single
     * value that a new save overwrites.
     */
    public void saveLocalSwitchConfig(String data) {
        putString(SWITCH_CONFIG, data);
    }

    public String getLocalSwitchConfig() {
        return getString(SWITCH_CONFIG, "");
    }

    public void saveLocalAdConfig(String data) {
        putString(AD_CONFIG, data);
    }

    public String getLocalAdConfig() {
        return getString(AD_CONFIG, "");
    }

}
