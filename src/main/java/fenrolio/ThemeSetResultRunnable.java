/*
 * Runs follow-up steps on the theme details activity, chosen by action code. Action 0 does
 * nothing, and 1 dismisses the guide dialog if it is showing. Action 2 and any other value handle
 * a successful theme set: they re-enable the buttons, log set_theme_success with theme_detail_page
 * and request shortcut permission passing true. Only action 2 also shows a success toast.
 */
package fenrolio;

import android.app.Dialog;
import android.os.Bundle;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import app.util.AppUtils;

public final class ThemeSetResultRunnable implements Runnable {

    public final int action;

    public final MIFenroLioActivity activity;

    public ThemeSetResultRunnable(MIFenroLioActivity a, int i) {
        action = i;
        activity = a;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                // getClass() only reads the runtime class, so this action has no visible effect.
                activity.getClass();
                return;
            }
            case 1: {
                Dialog dialog = activity.guideDialog;
                // Nothing happens when the dialog was never created or is already hidden.
                if (dialog != null && dialog.isShowing()) {
                    activity.guideDialog.dismiss();
                }
                return;
            }
            case 2: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.enableButtons();
                Bundle bundle = new Bundle();
                bundle.putString("set_theme_success", "theme_detail_page");
                BatteryUtils.logSetThemeEvent(bundle);
                AppUtils.showToastRes(R.string.mi_set_success);
                activity.requestShortcutPermission(true);
                return;
            }
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.enableButtons();
                Bundle bundle2 = new Bundle();
                bundle2.putString("set_theme_success", "theme_detail_page");
                BatteryUtils.logSetThemeEvent(bundle2);
                activity.requestShortcutPermission(true);
                return;
            }
        }

    }
}
