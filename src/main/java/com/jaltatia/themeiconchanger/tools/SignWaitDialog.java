/*
 * Wraps a Dialog that shows a wait layout, centered and sized to its content; the back key can
 * cancel it, but touching outside cannot. The caller builds it once and then calls show, isShowing
 * and dismiss on the same instance.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.jaltatia.themeiconchanger.R;

public class SignWaitDialog {

    private Dialog mDialog;

    public SignWaitDialog(final Context cnt) {
        this(cnt, null);
    }

    public SignWaitDialog(final Context cnt, final DialogInterface.OnDismissListener listener) {
        mDialog = new Dialog(cnt, R.style.MITheme_CustomDialog);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if(listener!=null) mDialog.setOnDismissListener(listener);
        // create() runs first, so the dialog is fully built before the layout is placed in its
        // window.
        mDialog.create();
        mDialog.getWindow().setContentView(R.layout.mi_sign_wait_dialog);
    }

    public void dismiss(){
        // The optional listener passed to the constructor fires on dismissal, whether it comes
        // from here or from the back key.
        mDialog.dismiss();
        mDialog.cancel();
    }

    public boolean isShowing(){
        return mDialog.isShowing();
    }

    public void show(){
        mDialog.show();
    }
}
