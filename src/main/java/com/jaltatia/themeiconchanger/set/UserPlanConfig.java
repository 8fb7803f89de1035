/*
 * Keeps one boolean user-plan flag in a named preference store, behind a single lazily created
 * instance. getInstance builds that object on its first call, and the getter and setter go through
 * the inherited getBoolean and putBoolean against the store that initSharedPreferences returns.
 */
package com.jaltatia.themeiconchanger.set;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public class UserPlanConfig extends MyIconSharedPrefs {

    private Context mContext;

    private static UserPlanConfig sInstance = null;

    private static final String KEY_USER_PLAN_STATE = "k_user_plan";

    private static final String SP_DEBUG_NAME = "sp_user_plan";

    private UserPlanConfig(Context context) {
        // The application context is held so the singleton keeps the long-lived context. The
        // passed context is used only when that value is null.
        mContext = context.getApplicationContext();
        if (null == mContext)
            mContext = context;
    }

    public static UserPlanConfig getInstance(Context context) {
        // Double-checked creation means only the first caller's context is ever used. Later calls
        // ignore their argument.
        if (null == sInstance) {
            synchronized (UserPlanConfig.class) {
                if (null == sInstance) {
                    sInstance = new UserPlanConfig(context);
                }
            }
        }
        return sInstance;
    }

    public boolean getUserPlanState() {
        // Returns true when the key has never been written.
        return getBoolean(KEY_USER_PLAN_STATE, true);
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_DEBUG_NAME, true);
    }

    public void setUserPlanState(boolean checked) {
        putBoolean(KEY_USER_PLAN_STATE, checked);
    }
}
