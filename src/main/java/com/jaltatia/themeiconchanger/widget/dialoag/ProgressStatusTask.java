package com.jaltatia.themeiconchanger.widget.dialoag;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs when the delay after JigsawProgressDialog.finish(int, int) or error(int, int) ends: on the
 * main thread it closes the dialog and reports the result (status 0 completes, 1 is an error) to
 * the status listener.
 */
public final class ProgressStatusTask extends TimerTask {
    private static final int STATUS_FINISH = 0;
    private static final int STATUS_ERROR = 1;

    private final JigsawProgressDialog dialog;
    private final int status;

    public ProgressStatusTask(JigsawProgressDialog dialog, int status) {
        this.dialog = dialog;
        this.status = status;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's own thread, but the dialog and listener calls need the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The timer has done its one job; stopping it ends its thread.
            Timer timer = JigsawProgressDialog.getTimer(dialog);
            if (timer != null) {
                timer.cancel();
                JigsawProgressDialog.clearTimer(dialog);
            }
            // Dismissing fires ProgressDismissListener, which finds the timer already cleared.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            JigsawProgressDialog.OnStatusListener listener = JigsawProgressDialog.getStatusListener(dialog);
            if (listener == null) {
                return;
            }
            // Any other status closes the dialog without telling the listener.
            if (status == STATUS_FINISH) {
                listener.onComplete();
            } else if (status == STATUS_ERROR) {
                listener.onError();
            }
        });
    }
}
