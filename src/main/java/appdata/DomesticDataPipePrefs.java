/*
 * Holds one lazily built, process-wide store whose preferences are opened under the fixed name
 * SP_NAME, using the context kept at construction.
 */
package appdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

/**
 * Store of the data-pipe bodies of the domestic build, keyed by category id.
 */
public class DomesticDataPipePrefs extends MyIconSharedPrefs {

    private static final String SP_NAME = "sp_data_pipe_domestic";

    private static volatile DomesticDataPipePrefs sInstance;

    private final Context mContext;

    /**
     * The application context is preferred so the shared instance does not keep a shorter-lived
     * caller context alive.
     */
    private DomesticDataPipePrefs(Context context) {
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
    }

    /**
     * Only the first caller's context is used.
     */
    public static DomesticDataPipePrefs getInstance(Context context) {
        // The unlocked check skips locking once the instance exists; the locked recheck stops two
        // threads that both saw null from each building one, and volatile publishes the finished
        // object.
        if (sInstance == null) {
            synchronized (DomesticDataPipePrefs.class) {
                if (sInstance == null) {
                    sInstance = new DomesticDataPipePrefs(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(mContext, SP_NAME, true);
    }
}
