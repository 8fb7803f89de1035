/*
 * Passes the dialog's cancel event to ProgressDialog2.cancel. That call only acts while the dialog
 * is in its in-progress state 2.
 */
package app.ui.progress;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ProgressDialog2 dialog;

    public DialogCancelListener(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.cancel();
    }
}
