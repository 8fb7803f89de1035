/*
 * Gives the base class a preference store named mi_device_info, built once per process by
 * getInstance; later calls return the same object and ignore their context.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class DeviceInfoPrefs extends MyIconSharedPrefs {

    private static final String NAME = "mi_device_info";

    public static DeviceInfoPrefs instance;

    public final Context context;

    public DeviceInfoPrefs(Context context) {
        super();
        // Prefers the application context, so the singleton does not hold a shorter-lived caller's
        // context; uses the given one if that is null.
        Context appCtx = context.getApplicationContext();
        this.context = (appCtx != null) ? appCtx : context;
    }

    public static DeviceInfoPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoPrefs.class) {
                if (instance == null) {
                    instance = new DeviceInfoPrefs(context);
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
