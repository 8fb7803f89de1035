/*
 * Runs after setting a theme fails. Every action re-enables the activity's buttons and logs a
 * set_theme_fail event whose value is the key given at construction. Only action 0 also shows the
 * set-failed toast. Any other action does the same work silently.
 */
package fenrolio;

import android.os.Bundle;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import app.util.AppUtils;

public final class ThemeSetFailRunnable implements Runnable {

    public final int action;

    public final MIFenroLioActivity activity;

    public final String key;

    public ThemeSetFailRunnable(MIFenroLioActivity a, String s, int i) {
        action = i;
        activity = a;
        key = s;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.enableButtons();
                AppUtils.showToastRes(R.string.mi_set_failed);
                Bundle bundle = new Bundle();
                bundle.putString("set_theme_fail", key);
                BatteryUtils.logSetThemeEvent(bundle);
                return;
            }
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.enableButtons();
                Bundle bundle1 = new Bundle();
                bundle1.putString("set_theme_fail", key);
                BatteryUtils.logSetThemeEvent(bundle1);
            }
        }
    }
}
