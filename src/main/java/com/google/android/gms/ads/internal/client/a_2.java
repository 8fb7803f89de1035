package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Bundle;

/**
 * Small helpers of the app: event-report bundles and boolean settings kept in a named
 * SharedPreferences file.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Puts prefix followed by value into bundle under key, e.g. ("from_", "home", b, "page") puts
     * "from_home" under "page".
     */
    public static void s(String prefix, String value, Bundle bundle, String key) {
        // Plain concatenation: a null value gives "from_null", not a missing entry.
        bundle.putString(key, prefix + value);
    }

    /**
     * Stores value under key in the preferences file prefsName, opened with mode.
     */
    public static void p(Context context, String prefsName, int mode, String key, boolean value) {
        // commit writes synchronously, blocking the caller until the file is written. Its result
        // is ignored.
        context.getSharedPreferences(prefsName, mode).edit().putBoolean(key, value).commit();
    }

    /**
     * The boolean stored under key in the preferences file prefsName, or defValue when none is.
     */
    public static boolean c(Context context, String prefsName, int mode, String key, boolean defValue) {
        // A non-boolean stored under key makes getBoolean throw ClassCastException.
        return context.getSharedPreferences(prefsName, mode).getBoolean(key, defValue);
    }
}
