/*
 * Holds the app's persisted flags, timestamps, version code and user info in a single process-wide
 * instance. Each getter and setter goes through the base class's typed get and put helpers, which
 * read and write the store returned by initSharedPreferences, an MMKV-backed SharedPreferences.
 * getInstance creates the instance lazily under a lock and keeps the context of its first caller.
 * User info is kept as one JSON string, written and read with fastjson.
 */
package com.jaltatia.themeiconchanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

public class MyICONConfig extends MyIconSharedPrefs {

    public static final String EXTRA_FIRST_OPEN_APP_TIME = "first_open_app_time";
    private final String KEY_First_stop_splash_activity = "key_first_stop_splash";
    private final String KEY_SPLASH_AD_SHOW_TIME = "key_splash_ad_show_time";
    private static final String SP_DEBUG_NAME = "sp_my_icon";

    private static final String KEY_IS_ALLOW_INIT_LIBRARY = "k_iail";
    private static final String KEY_IS_ACCESS_SUB_VIP_ACTIVITY = "is_access_subscribe_activity";
    private static final String KEY_USER_INFO = "user_wx_info";
    private static final String KEY_IS_SHOWED_THEME_DETAIL_GUIDE = "is_showed_theme_guide";
    private static final String KEY_HALF_DAY_REPORT_LAST_TIME = "k_hdrlt";
    private static final String KEY_IS_SHOWED_DIY_GUIDE = "k_isdg";

    private static MyICONConfig sInstance;

    private Context mContext;

    private MyICONConfig(Context context) {
        // The application context is kept so that the singleton does not hold on to an Activity;
        // the given context is used only when no application context is available.
        Context appContext = context.getApplicationContext();
        this.mContext = appContext != null ? appContext : context;
    }

    public static MyICONConfig getInstance(Context context) {
        // The second null check, made inside the lock, stops two threads that both saw null from
        // creating two instances; context arguments passed after the first call are ignored.
        if (sInstance == null) {
            synchronized (MyICONConfig.class) {
                if (sInstance == null) {
                    sInstance = new MyICONConfig(context);
                }
            }
        }
        return sInstance;
    }

    public long getFirstOpenAppTime() {
        // A stored 0 means no time has been recorded, so the first call saves the current time and
        // every later call returns that same value; e.g. a first call at 1000 stores and returns
        // 1000, and a call at 5000 still returns 1000.
        if (getLong(EXTRA_FIRST_OPEN_APP_TIME, 0) == 0) {
            putLong(EXTRA_FIRST_OPEN_APP_TIME, System.currentTimeMillis());
        }
        return getLong(EXTRA_FIRST_OPEN_APP_TIME, System.currentTimeMillis());
    }

    public void setFirstOpenAppTime() {
        // Overwrites unconditionally, unlike the getter, which writes only when nothing is stored.
        putLong(EXTRA_FIRST_OPEN_APP_TIME, System.currentTimeMillis());
    }

    public long getHalfDayReportLastTime() {
        // 0 means no half-day report time has been saved yet.
        return getLong(KEY_HALF_DAY_REPORT_LAST_TIME, 0);
    }

    public void setHalfDayReportLastTime(long time) {
        putLong(KEY_HALF_DAY_REPORT_LAST_TIME, time);
    }

    public long getSplashAdLastShowTime() {
        return getLong(KEY_SPLASH_AD_SHOW_TIME, 0);
    }

    public void setSplashAdLastShowTime(long time) {
        putLong(KEY_SPLASH_AD_SHOW_TIME, time);
    }

    public boolean isAccessSubVipActivity() {
        // Defaults to true, and the only setter writes false, so once cleared this flag stays
        // false.
        return getBoolean(KEY_IS_ACCESS_SUB_VIP_ACTIVITY, true);
    }

    public void setAccessSubVipActivity() {
        putBoolean(KEY_IS_ACCESS_SUB_VIP_ACTIVITY, false);
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// init library approve
    ///////////////////////////////////////////////////////////////////////

    public void setAllowInitializeLibrary() {
        // One-way opt-in: nothing in this class sets the flag back to false.
        putBoolean(KEY_IS_ALLOW_INIT_LIBRARY, true);
    }

    public boolean isAllowInitializeLibrary() {
        return getBoolean(KEY_IS_ALLOW_INIT_LIBRARY, false);
    }


    @Override
    public SharedPreferences initSharedPreferences() {
        // Supplies the store behind every get and put in this class; it is opened with the
        // application context saved in the constructor.
        return getMMKVSharedPreference(this.mContext, SP_DEBUG_NAME, true);
    }

    public void saveUserInfo(Object userInfo) {
        // A null argument stores the empty string, which getUserInfo treats as having no user.
        String jsonString = "";
        if (userInfo != null) {
            if (userInfo instanceof String) {
                // A String is assumed to be JSON already and is stored unchanged, without
                // validation.
                jsonString = (String) userInfo;
            } else {
                try {
                    // If serialization throws, jsonString stays empty, so the stored user info is
                    // cleared instead of being left stale.
                    jsonString = JSON.toJSONString(userInfo);
                } catch (Exception e) {

                }
            }
        }
        putString(KEY_USER_INFO, jsonString);
    }

    public UserInfo getUserInfo() {
        String userJsonStr = getString(KEY_USER_INFO, "");
        // A missing or empty entry gives null rather than an empty UserInfo.
        if (TextUtils.isEmpty(userJsonStr)) {
            return null;
        }
        try {
            // Malformed JSON is swallowed and also gives null, the same result as a missing entry.
            UserInfo userInfo = JSON.parseObject(userJsonStr, UserInfo.class);
            return userInfo;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns a boxed Boolean; it defaults to true until a false value is stored.
     */
    public Boolean isFirstStopSplashActivity() {
        return getBoolean(KEY_First_stop_splash_activity, true);
    }

    public void setFirstStopSplashActivity(boolean firstStopSplashActivity) {
        putBoolean(KEY_First_stop_splash_activity, firstStopSplashActivity);
    }

    public boolean isShowedThemeDetailGuide() {
        return getBoolean(KEY_IS_SHOWED_THEME_DETAIL_GUIDE, false);
    }

    public void setShowedThemeDetailGuide() {
        putBoolean(KEY_IS_SHOWED_THEME_DETAIL_GUIDE, true);
    }

    public boolean isShowedDiyGuide() {
        return getBoolean(KEY_IS_SHOWED_DIY_GUIDE, false);
    }

    public void setShowedDiyGuide() {
        putBoolean(KEY_IS_SHOWED_DIY_GUIDE, true);
    }

    private static final String KEY_VERSION_CODE = "version_code";

    public int getVersionCode() {
        // -1 means no version code has been saved yet.
        return getInt(KEY_VERSION_CODE, -1);
    }

    public void setVersionCode(int versionCode) {
        putInt(KEY_VERSION_CODE, versionCode);
    }
}
