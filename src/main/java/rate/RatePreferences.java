/*
 * Keeps the rating guide's show counters and last show day in the preference store named
 * sp_gp_rate, obtained through getMMKVSharedPreference, as one process-wide instance. It holds the
 * application context, or the given context when that is null, and a yyyy-MM-dd formatter whose
 * output serves as a day key.
 */
package rate;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

public final class RatePreferences extends MyIconSharedPrefs {
    public static RatePreferences instance;
    public final Context appContext;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public RatePreferences(Context context) {
        super();
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    public static RatePreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (RatePreferences.class) {
                if (instance == null) {
                    instance = new RatePreferences(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final SharedPreferences initSharedPreferences() {
        return getMMKVSharedPreference(this.appContext, "sp_gp_rate", true);
    }
}
