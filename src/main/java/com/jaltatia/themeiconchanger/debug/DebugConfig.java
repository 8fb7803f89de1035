/*
 * Singleton preference store for one debug string. getInstance builds a single shared instance
 * that keeps the application context, initSharedPreferences supplies the backing store named
 * sp_debug through getMMKVSharedPreference, and getOp/setOp read and write the value under one
 * fixed key, with getOp returning null when nothing has been stored.
 */
package com.jaltatia.themeiconchanger.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public class DebugConfig extends MyIconSharedPrefs {

    private static final String SP_DEBUG_NAME = "sp_debug";

    private static final String KEY_NETWORK_OPERATOR = "k_no";

    private Context mContext;

    private static DebugConfig sInstance;

    private DebugConfig(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context, so mContext is never
        // null for a non-null argument.
        mContext = applicationContext != null ? applicationContext : context;
    }

    public static DebugConfig getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed on later calls are ignored.
        if (sInstance == null) {
            synchronized (DebugConfig.class) {
                if (sInstance == null) {
                    sInstance = new DebugConfig(context);
                }
            }
        }
        return sInstance;
    }

    public String getOp() {
        return getString(KEY_NETWORK_OPERATOR, null);
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_DEBUG_NAME, true);
    }

    public void setOp(String op) {
        putString(KEY_NETWORK_OPERATOR, op);
    }
}
