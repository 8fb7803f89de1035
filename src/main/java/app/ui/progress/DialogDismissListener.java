/*
 * Cleans up when the progress dialog is dismissed. It stops any pending auto-dismiss timer, then
 * updates the collage editor according to the dialog's final state.
 */
package app.ui.progress;

import android.content.DialogInterface;

import app.common.TaggedDelegate;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import java.util.Timer;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ProgressDialog2 dialog;

    public DialogDismissListener(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Timer timer = dialog.timer;
        // The field is nulled after cancelling and purging, so a later dismiss finds no timer to
        // stop.
        if (timer != null) {
            timer.cancel();
            dialog.timer.purge();
            dialog.timer = null;
        }
        TaggedDelegate delegates = dialog.callback;
        if (delegates != null) {
            // State 0 comes from showSavedAndDismiss: it clears the layout model and finishes with
            // the source URI. State 3 comes from a cancel while in progress and only clears the
            // model. States 1, 2 and any other value do nothing more.
            switch (dialog.state) {
                case 0:
                    CollageEditorActivity collageEditorActivity = (CollageEditorActivity) delegates.target;
                    collageEditorActivity.layoutModel = null;
                    collageEditorActivity.finishWithResult(collageEditorActivity.sourceUri);
                    return;
                case 1:
                    delegates.getClass();
                    return;
                case 2:
                default:
                    return;
                case 3:
                    ((CollageEditorActivity) delegates.target).layoutModel = null;
                    return;
            }
        }
    }
}
