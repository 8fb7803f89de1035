/*
 * Handles clicks on the rating dialog's buttons: action 0 tries to open the app store and shows a
 * toast if that throws, and every other action just closes the dialog.
 */
package rate;

import android.content.Context;
import android.view.View;

import com.jaltatia.themeiconchanger.R;

import app.util.AppUtils;

import ui.widget.AdDialog;

public final class RateDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AdDialog dialog;

    public RateDialogClickListener(AdDialog adDialog, int i) {
        this.action = i;
        this.dialog = adDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Context context = view.getContext();
                try {
                    AppUtils.openAppStore(context);
                } catch (Exception unused) {
                    AppUtils.showToastRes(R.string.mi_no_install_app_store);
                }
                // Dismissal runs after the store attempt whether it succeeded or failed; the null
                // and isShowing checks skip a dialog that is absent or already closed.
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                    return;
                }
                return;
            default:
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
