package com.jaltatia.themeiconchanger.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the app's key-value stores. A subclass names its store in initSharedPreferences(),
 * which is called on first use, so subclasses may set their fields after this constructor runs.
 */
public abstract class MyIconSharedPrefs {

    /**
     * volatile so the double-checked locking in getSharedPreferences() publishes a fully opened
     * store to other threads.
     */
    private volatile SharedPreferences mSharedPreferences;

    public abstract SharedPreferences initSharedPreferences();

    /**
     * Opens the store of the given name. The store is the platform SharedPreferences file of that
     * name (the MMKV library is not on this build's class path); multiProcess is accepted for the
     * callers' sake, but every store is private to the app.
     */
    protected SharedPreferences getMMKVSharedPreference(Context context, String name, boolean multiProcess) {
        // The name alone picks the file, so two subclasses with the same store name share one
        // store.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            synchronized (this) {
                if (mSharedPreferences == null) {
                    // Runs under the lock at most once per instance, and only after the subclass
                    // constructor has set its fields.
                    mSharedPreferences = initSharedPreferences();
                }
            }
        }
        return mSharedPreferences;
    }

    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background. A read right after
        // sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }
}
