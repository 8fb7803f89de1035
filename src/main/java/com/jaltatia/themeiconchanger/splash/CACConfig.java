/*
 * Stores two boolean flags, privacy consent and whether the import guide is still on its first
 * showing, in the store named sp_cac that initSharedPreferences returns. One instance per process
 * is created on first request.
 */
package com.jaltatia.themeiconchanger.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public class CACConfig extends MyIconSharedPrefs {

    private static final String SP_FLAVOR_NAME = "sp_cac";

    public static final String KEY_IMPORT_GUIDE_FIRST = "k_import_guide";
    private static CACConfig sInstance = null;

    private static final String KEY_USER_AGREE_PRIVACY = "k_uapy";

    public static CACConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CACConfig.class) {
                if (sInstance == null) {
                    // Only the first caller's context is used; contexts passed to later
                    // getInstance calls are ignored.
                    sInstance = new CACConfig(context);
                }
            }
        }
        return sInstance;
    }

    private Context mContext;

    private CACConfig(Context context) {
        Context appContext = context.getApplicationContext();
        // Prefers the application context so that the singleton does not keep a shorter-lived
        // context alive, and falls back to the given context if that is null.
        mContext = (appContext != null) ? appContext : context;
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_FLAVOR_NAME, true);
    }


    public void setUserAgreePrivacy(boolean agreePrivacy) {
        putBoolean(KEY_USER_AGREE_PRIVACY, agreePrivacy);
    }

    public boolean isUserAgreePrivacy() {
        // Returns false until consent is saved; the import-guide flag instead returns true until
        // set.
        return getBoolean(KEY_USER_AGREE_PRIVACY, false);
    }

    public boolean isImportGuideFirst() {
        return getBoolean(KEY_IMPORT_GUIDE_FIRST, true);
    }

    public void setImportGuideFirst(boolean first) {
        putBoolean(KEY_IMPORT_GUIDE_FIRST, first);
    }
}
