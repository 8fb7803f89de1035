/*
 * Wraps a Dialog that shows a centred, wrap-content wait layout with an optional tip text. All
 * setup happens in the constructor, so show, dismiss and isShowing only forward to that dialog.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

public class WaitDialog {

    private Dialog mDialog;

    public WaitDialog(Context context) {
        this(context, (DialogInterface.OnDismissListener) null);
    }

    public WaitDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        this(context, null, onDismissListener);
    }

    public WaitDialog(Context context, String tip, DialogInterface.OnDismissListener onDismissListener) {
        mDialog = new Dialog(context, R.style.MITheme_CustomDialog);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside the dialog do not close it, but the back key cancels it, which also runs
        // the dismiss listener.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (onDismissListener != null) {
            mDialog.setOnDismissListener(onDismissListener);
        }
        mDialog.create();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.mi_wait_full_dialog);

        // With a null or empty tip, the text already in the layout's wait_progress_text stays.
        if (!TextUtils.isEmpty(tip)) {
            TextView waitProgressText = (TextView) window.findViewById(R.id.wait_progress_text);
            waitProgressText.setText(tip);
        }
    }

    public void show() {
        mDialog.show();

    }

    public void dismiss() {
        mDialog.dismiss();
        mDialog.cancel();

    }

    public boolean isShowing() {
        return mDialog.isShowing();

    }
}
