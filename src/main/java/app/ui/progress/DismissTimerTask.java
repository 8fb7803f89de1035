/*
 * Timer task that dismisses the given progress dialog when it fires, ending the saved message.
 */
package app.ui.progress;

import java.util.TimerTask;

public final class DismissTimerTask extends TimerTask {
    public final ProgressDialog2 dialog;

    public DismissTimerTask(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
