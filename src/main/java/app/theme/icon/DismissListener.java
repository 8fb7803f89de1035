package app.theme.icon;

import android.view.View;

import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;

import ui.widget.AdDialog;

/**
 * Types 0 and default dismiss, type 12 is handed to HomeTemplatesListView, and all others cancel.
 * On an Android Dialog only cancel() fires the OnCancelListener, so moving a type between groups
 * changes which callbacks run.
 */
public final class DismissListener implements View.OnClickListener {

    public DismissListener(AdDialog adDialog, int i) {
        type = i;
        dialog = adDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AdDialog adDialog = dialog;
                adDialog.dismiss();
                break;
            case 1:
                AdDialog adDialog2 = dialog;
                adDialog2.cancel();
                break;
            case 2:
                AdDialog adDialog3 = dialog;
                adDialog3.cancel();
                break;
            case 3:
                AdDialog adDialog4 = dialog;
                adDialog4.cancel();
                break;
            case 4:
                AdDialog adDialog5 = dialog;
                adDialog5.cancel();
                break;
            case 5:
                AdDialog adDialog6 = dialog;
                adDialog6.cancel();
                break;
            case 6:
                AdDialog adDialog7 = dialog;
                adDialog7.cancel();
                break;
            case 7:
                AdDialog adDialog8 = dialog;
                adDialog8.cancel();
                break;
            case 8:
                AdDialog adDialog9 = dialog;
                adDialog9.cancel();
                break;
            case 9:
                AdDialog adDialog10 = dialog;
                adDialog10.cancel();
                break;
            case 10:
                AdDialog adDialog11 = dialog;
                adDialog11.cancel();
                break;
            case 11:
                AdDialog adDialog12 = dialog;
                adDialog12.cancel();
                break;
            case 12:
                HomeTemplatesListView.dismissDialog(dialog);
                break;
            case 13:
                AdDialog adDialog13 = dialog;
                adDialog13.cancel();
                break;
            default:
                AdDialog adDialog14 = dialog;
                adDialog14.dismiss();
                break;
        }
    }

    public final AdDialog dialog;

    public final int type;
}
