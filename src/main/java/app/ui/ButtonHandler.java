package app.ui;

import android.os.Message;
import android.view.View;

/**
 * Click listener of an alert dialog's buttons. The clicked button's message (built by
 * AlertDialogHelper.setButton) is sent first, then a dismiss (what 1, the dialog in obj) goes to
 * the same handler, so the dialog closes after the button's listener has run.
 */
public final class ButtonHandler implements View.OnClickListener {
    public final AlertDialogHelper alert;

    public ButtonHandler(AlertDialogHelper alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View view) {
        AlertDialogHelper alert = this.alert;
        Message message;
        if (view == alert.positiveButton && alert.positiveButtonMessage != null) {
            // Sending a copy keeps the stored message intact for the next click. A Message that
            // has been sent cannot be sent again.
            message = Message.obtain(alert.positiveButtonMessage);
        } else if (view == alert.negativeButton && alert.negativeButtonMessage != null) {
            message = Message.obtain(alert.negativeButtonMessage);
        } else if (view == alert.neutralButton && alert.neutralButtonMessage != null) {
            message = Message.obtain(alert.neutralButtonMessage);
        } else {
            message = null;
        }
        if (message != null) {
            message.sendToTarget();
        }
        // This is sent even when the button has no message, so every button click closes the
        // dialog. It is queued after the button's message, so it is handled after it.
        alert.buttonMessageHandler.obtainMessage(1, alert.dialog).sendToTarget();
    }
}
