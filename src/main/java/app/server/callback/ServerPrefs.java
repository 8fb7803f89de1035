/*
 * Provides one process-wide preferences store for server data, built on MyIconSharedPrefs and
 * backed by getMMKVSharedPreference under the name sp_server_d.
 */
package app.server.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class ServerPrefs extends MyIconSharedPrefs {

    public static ServerPrefs INSTANCE;
    public final Context context;

    /**
     * Double-checked creation. Only the first caller's context is used, and later calls return
     * that same instance whatever context they pass.
     */
    public static ServerPrefs getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ServerPrefs.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ServerPrefs(context);
                }
            }
        }
        return INSTANCE;
    }

    public ServerPrefs(Context context) {
        super();
        // Prefers the application context, so the singleton does not hold a shorter-lived context.
        // Falls back to the given context when this returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        this.context = appContext;
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(context, "sp_server_d", true);
    }
}
