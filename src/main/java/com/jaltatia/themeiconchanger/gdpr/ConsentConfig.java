/*
 * Keeps two consent flags in a private SharedPreferences file. The preferences object is built
 * once from the application context and cached in a static field, using double-checked locking. A
 * privacy agreement that was never stored reads as false, while the plan agreement reads as true.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.jaltatia.themeiconchanger.gdpr;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentConfig {

    private static final String PREFS_FILE = "consent_config";

    private static SharedPreferences sPref;

    public static SharedPreferences getPref(Context context) {
        if (sPref == null) {
            synchronized (ConsentConfig.class) {
                if (sPref == null) {
                    // The application context is used so the static cache never holds on to an
                    // activity passed in by the caller.
                    sPref = context.getApplicationContext()
                            .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                }
            }
        }
        return sPref;
    }

    private static final String KEY_USER_AGREE_PRIVACY = "uap";

    public static void setUserAgreePrivacy(Context context, boolean agree) {
        getPref(context).edit().putBoolean(KEY_USER_AGREE_PRIVACY, agree).apply();
    }

    public static boolean getUserAgreePrivacy(Context context) {
        return getPref(context).getBoolean(KEY_USER_AGREE_PRIVACY, false);
    }

    private static final String KEY_USER_AGREE_USER_EXPER_PLAN = "uauep";

    public static void setUserAgreePlan(Context context, boolean agree) {
        getPref(context).edit().putBoolean(KEY_USER_AGREE_USER_EXPER_PLAN, agree).apply();
    }

    public static boolean getUserAgreePlan(Context context) {
        // Defaults to true, unlike the privacy flag.
        return getPref(context).getBoolean(KEY_USER_AGREE_USER_EXPER_PLAN, true);
    }

}
