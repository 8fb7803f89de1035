package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import n0.i_2;

public final class UserInfoPrefs extends i_2 {
    private static final String NAME = "mi_user_info";

    /**
     * Volatile so other threads never see a half-built instance through the unlocked first check.
     */
    public static volatile UserInfoPrefs instance;

    public final Context context;

    public UserInfoPrefs(Context context) {
        super(5);
        // The application context is preferred so the singleton does not keep an activity alive.
        Context appCtx = context.getApplicationContext();
        this.context = (appCtx != null) ? appCtx : context;
    }

    public static UserInfoPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoPrefs.class) {
                if (instance == null) {
                    instance = new UserInfoPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final SharedPreferences n() {
        return k(context, NAME);
    }
}
