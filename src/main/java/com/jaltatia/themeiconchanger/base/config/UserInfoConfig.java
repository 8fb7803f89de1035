/*
 * Keeps two per-user flags in the "mi_user_info" store through MyIconSharedPrefs, as a
 * process-wide singleton. Both flags read false until they are set.
 */
package com.jaltatia.themeiconchanger.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-user state: the last known subscription state and whether the user agreed to the data
 * publishing notice.
 */
public class UserInfoConfig extends MyIconSharedPrefs {

    private static final String SP_NAME = "mi_user_info";
    private static final String KEY_SUB_STATE = "key_sub_state";
    private static final String KEY_USER_DATA_PUBLISH = "key_user_data_publish";

    /**
     * volatile lets the double-checked creation in getInstance() publish a fully built object.
     */
    private static volatile UserInfoConfig sInstance;

    private final Context mContext;

    private UserInfoConfig(Context context) {
        // The application context keeps the singleton from holding an Activity.
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static UserInfoConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserInfoConfig.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoConfig(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        // The base class calls this on the first read or write, after the constructor has set
        // mContext.
        return getMMKVSharedPreference(mContext, SP_NAME, true);
    }

    public boolean getSubInfoState() {
        return getBoolean(KEY_SUB_STATE, false);
    }

    public void setSubInfoState(boolean subscribed) {
        // Written with apply(): later reads see the new value at once, and it is saved to disk in
        // the background.
        putBoolean(KEY_SUB_STATE, subscribed);
    }

    public boolean getUserDataPublish() {
        return getBoolean(KEY_USER_DATA_PUBLISH, false);
    }

    public void setUserDataPublish(boolean agreed) {
        putBoolean(KEY_USER_DATA_PUBLISH, agreed);
    }
}
