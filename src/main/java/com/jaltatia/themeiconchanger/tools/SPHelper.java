/*
 * Keeps one shared preferences wrapper for the whole process, built lazily from the application
 * context. getAccessToken and setAccessToken read and write the token through it.
 */
package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small store for values the server hands out, such as the access token of the typed calls.
 */
public final class SPHelper {
    private static final String SP_NAME = "mi_server_prefs";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile SPHelper sInstance;

    private final SharedPreferences mPrefs;

    private SPHelper(Context context) {
        // Uses the application context so that the singleton does not hold on to the activity or
        // service that first asked for it.
        mPrefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SPHelper.class) {
                if (sInstance == null) {
                    sInstance = new SPHelper(context);
                }
            }
        }
        return sInstance;
    }

    public String getAccessToken() {
        return mPrefs.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        // apply() writes to disk in the background, while the in-memory value is visible at once
        // to getAccessToken.
        mPrefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }
}
