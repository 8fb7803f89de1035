package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PermissionChecker;

public final class UserPlanPrefs extends PermissionChecker {
    public static UserPlanPrefs instance;
    public final Context appContext;

    public UserPlanPrefs(Context context) {
        super(5);
        // Prefers the application context, and falls back to the given context when that returns
        // null.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    @Override
    public final SharedPreferences getPrefs() {
        // This preferences file name is the storage key, so renaming it leaves earlier values
        // unread.
        return PermissionChecker.openPrefs(this.appContext, "sp_user_plan");
    }
}
