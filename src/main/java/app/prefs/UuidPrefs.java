/*
 * Gives the base class a preference store named mi_uuid, created once by getInstance from the
 * first caller's context; each later call returns that object.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class UuidPrefs extends MyIconSharedPrefs {
    private static final String NAME = "mi_uuid";

    public static UuidPrefs instance;

    public final Context context;

    public UuidPrefs(Context context) {
        super();
        // Application context when present, so the stored context outlives any Activity passed in;
        // otherwise the given one.
        Context appCtx = context.getApplicationContext();
        this.context = (appCtx != null) ? appCtx : context;
    }

    public static UuidPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (UuidPrefs.class) {
                if (instance == null) {
                    instance = new UuidPrefs(context);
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
