/*
 * Wraps a Dialog whose window shows a centered wait layout with an optional message. The back
 * action can cancel it, but a touch outside it cannot.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.R;

public final class WaitDialog {

    public final Dialog dialog;

    public WaitDialog(@NonNull final Context context, String text) {
        dialog = new Dialog(context, R.style.MITheme_CustomDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // create() builds the dialog's window now, so setContentView below replaces its content
        // before the first show.
        dialog.create();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.mi_wait_full_dialog);
        // Null or empty text leaves the layout's own text unchanged.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) window.findViewById(R.id.wait_progress_text)).setText(text);
        }
    }

    /**
     * Dismisses the dialog and then cancels it as well.
     */
    public void dismissDialog() {
        dialog.dismiss();
        dialog.cancel();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        dialog.show();
    }
}
