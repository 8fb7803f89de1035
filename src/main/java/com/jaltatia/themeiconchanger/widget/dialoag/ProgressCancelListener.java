package com.jaltatia.themeiconchanger.widget.dialoag;

import android.content.DialogInterface;

/**
 * Cancel listener of a JigsawProgressDialog: tells the dialog's status listener that the work was
 * cancelled.
 */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final JigsawProgressDialog dialog;

    public ProgressCancelListener(JigsawProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Read at cancel time, so a listener set after this one was created is still told.
        JigsawProgressDialog.OnStatusListener listener = JigsawProgressDialog.getStatusListener(dialog);
        // With no listener, the cancel goes unreported.
        if (listener != null) {
            listener.onCancel();
        }
    }
}
