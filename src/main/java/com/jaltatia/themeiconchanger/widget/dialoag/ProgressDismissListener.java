package com.jaltatia.themeiconchanger.widget.dialoag;

import android.content.DialogInterface;

import java.util.Timer;

/**
 * Dismiss listener of a JigsawProgressDialog. A pending close timer is stopped, and a dialog that
 * was closed through cancel() (status 3) reports the cancel, since cancel() only dismisses and the
 * dialog's cancel listener does not fire then.
 */
public final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    private static final int STATUS_CANCEL = 3;

    private final JigsawProgressDialog dialog;

    public ProgressDismissListener(JigsawProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Timer timer = JigsawProgressDialog.getTimer(dialog);
        if (timer != null) {
            // Stopping a pending timer keeps ProgressStatusTask from reporting a result after the
            // dialog is already gone.
            timer.cancel();
            JigsawProgressDialog.clearTimer(dialog);
        }
        // Other statuses report nothing here; finish and error are reported by ProgressStatusTask.
        if (JigsawProgressDialog.getStatus(dialog) == STATUS_CANCEL) {
            JigsawProgressDialog.OnStatusListener listener = JigsawProgressDialog.getStatusListener(dialog);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
