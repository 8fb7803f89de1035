/*
 * Preference store for user plan data, opened through getMMKVSharedPreference under the name
 * sp_user_plan with the application context.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class UserPlanPrefs extends MyIconSharedPrefs {
    public static UserPlanPrefs instance;
    public final Context appContext;

    public UserPlanPrefs(Context context) {
        super();
        Context applicationContext = context.getApplicationContext();
        // Keeping the application context avoids holding an Activity; the fallback covers a
        // context whose getApplicationContext returns null.
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(this.appContext, "sp_user_plan", true);
    }
}
