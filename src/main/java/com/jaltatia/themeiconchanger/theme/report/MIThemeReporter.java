package com.jaltatia.themeiconchanger.theme.report;

import android.os.Bundle;

import app.support.util.BatteryUtils;

/**
 * Theme events of the home strip and the theme lists; each call sends one parameter through the
 * theme event, as the theme list screens do.
 */
public class MIThemeReporter {
    private static final String EVENT_CLICK_HOME_MORE_THEME = "click_btn_more_theme";
    private static final String EVENT_CLICK_HOME_THEME_ITEM = "click_home_theme_item";
    private static final String EVENT_CLICK_ALL_THEME_ITEM = "click_all_theme_item";
    private static final String KEY_LOAD_THEME_CATEGORY_REQUEST = "load_theme_category_request";

    public static void reportHomeMoreThemeClick() {
        // The value is an empty string, so only the key carries meaning here.
        report(EVENT_CLICK_HOME_MORE_THEME, "");
    }

    public static void reportHomeThemeListClick(String themeName) {
        report(EVENT_CLICK_HOME_THEME_ITEM, themeName);
    }

    public static void reportAllThemeListClick(String themeName) {
        report(EVENT_CLICK_ALL_THEME_ITEM, themeName);
    }

    /**
     * The value joins page and category with "_", e.g. "home_page_Nature".
     */
    public static void reportLoadThemeCategoryRequest(String page, String category) {
        // A null page or category becomes the text "null" in the value.
        report(KEY_LOAD_THEME_CATEGORY_REQUEST, page + "_" + category);
    }

    /**
     * The key names the single parameter in the bundle. A null value is stored as null.
     */
    private static void report(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        BatteryUtils.logThemeEvent(bundle);
    }
}
