/*
 * Click handler that closes an AdDialog in a way chosen by type. Type 0 and any unlisted value
 * call dismiss, types 1 to 11 and 13 call cancel, and type 12 hands the dialog to
 * HomeTemplatesListView.dismissDialog.
 */
package app.theme.icon;

import android.view.View;

import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;

import ui.widget.AdDialog;

public final class DismissListener implements View.OnClickListener {

    public DismissListener(AdDialog adDialog, int i) {
        type = i;
        dialog = adDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // The cancel types all share one behavior and differ only in their number; a new
                // cancel type needs its own case here, because unlisted values fall through to
                // dismiss.
                dialog.cancel();
                break;
            case 2:
                dialog.cancel();
                break;
            case 3:
                dialog.cancel();
                break;
            case 4:
                dialog.cancel();
                break;
            case 5:
                dialog.cancel();
                break;
            case 6:
                dialog.cancel();
                break;
            case 7:
                dialog.cancel();
                break;
            case 8:
                dialog.cancel();
                break;
            case 9:
                dialog.cancel();
                break;
            case 10:
                dialog.cancel();
                break;
            case 11:
                dialog.cancel();
                break;
            case 12:
                HomeTemplatesListView.dismissDialog(dialog);
                break;
            case 13:
                dialog.cancel();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    public final AdDialog dialog;

    public final int type;
}
