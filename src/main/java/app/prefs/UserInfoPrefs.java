/*
 * Gives the base class a preference store named mi_user_info through one lazily created instance;
 * the first getInstance caller's context is used and later contexts are ignored.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class UserInfoPrefs extends MyIconSharedPrefs {
    private static final String NAME = "mi_user_info";

    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built object.
     */
    public static volatile UserInfoPrefs instance;

    public final Context context;

    public UserInfoPrefs(Context context) {
        super();
        Context appCtx = context.getApplicationContext();
        this.context = (appCtx != null) ? appCtx : context;
    }

    public static UserInfoPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoPrefs.class) {
                if (instance == null) {
                    // Rechecked under the lock so racing first callers create only one instance.
                    instance = new UserInfoPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(context, NAME, true);
    }
}
