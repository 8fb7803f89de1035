/*
 * Supplies the base class with a preference store named popup_info, opened against the application
 * object from MyIconBaseApplication.getInstance() instead of a context argument, so the
 * constructor takes no arguments.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class PopupInfoPrefs extends MyIconSharedPrefs {
    private static final String NAME = "popup_info";
    public static PopupInfoPrefs instance;

    public PopupInfoPrefs() {
        super();
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(MyIconBaseApplication.getInstance(), NAME, true);
    }
}
