package appdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

/**
 * Store of the data-pipe bodies of the overseas build, keyed by category id. Callers build the
 * shared instance themselves into {@link #instance}.
 */
public class OverseaDataPipePrefs extends MyIconSharedPrefs {

    private static final String SP_NAME = "sp_data_pipe_oversea";

    /**
     * Nothing here assigns it, so it stays null until a caller does. volatile makes that
     * assignment visible to other threads.
     */
    public static volatile OverseaDataPipePrefs instance;

    private final Context mContext;

    public OverseaDataPipePrefs(Context context) {
        // Keeps the application context, falling back to the given one when that is null.
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_NAME, true);
    }
}
