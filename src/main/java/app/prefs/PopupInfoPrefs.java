package app.prefs;

import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import n0.i_2;

/**
 * No getInstance here; storage always comes from the application's static instance, so that must
 * be set before n() runs.
 */
public final class PopupInfoPrefs extends i_2 {
    private static final String NAME = "popup_info";
    public static PopupInfoPrefs instance;

    public PopupInfoPrefs() {
        super(5);
    }

    @Override
    public final SharedPreferences n() {
        return k(MyIconBaseApplication.getInstance(), NAME);
    }
}
