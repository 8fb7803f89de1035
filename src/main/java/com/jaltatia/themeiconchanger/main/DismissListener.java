package com.jaltatia.themeiconchanger.main;

import android.content.DialogInterface;
import android.view.View;

import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.rating.RatingGuideDialogUtils;

import ui.VoucherDialog;

/**
 * Dismiss listener shared by several dialogs; type picks what runs when the dialog goes away.
 * 1: the rating guide dialog, 2: a login dialog (resets the agreement box and its warning),
 * 3: the voucher dialog (pauses its loading animation).
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    /**
     * The class of target must match type; a mismatch throws ClassCastException when the dialog is
     * dismissed.
     */
    public final Object target;
    public final int type;

    public DismissListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        switch (type) {
            case 1:
                RatingGuideDialogUtils.onDialogDismiss((MIDialog) target, dialogInterface);
                break;
            case 2:
                // Type 2 serves two login dialog classes. The sign package one resets itself
                // through handleDismiss.
                if (target instanceof com.jaltatia.themeiconchanger.sign.dialog.LoginDialog) {
                    com.jaltatia.themeiconchanger.sign.dialog.LoginDialog.handleDismiss(
                            (com.jaltatia.themeiconchanger.sign.dialog.LoginDialog) target, dialogInterface);
                } else {
                    ui.LoginDialog loginDialog = (ui.LoginDialog) target;
                    // Every reopening starts with the box unticked and no warning.
                    loginDialog.warnText.setVisibility(View.INVISIBLE);
                    loginDialog.agreeBox.setChecked(false);
                }
                break;
            case 3:
                VoucherDialog voucherDialog = (VoucherDialog) target;
                // Checked for null, so dismissing before the loading view exists does not throw.
                if (voucherDialog.loadingView != null) {
                    voucherDialog.loadingView.pauseAnimation();
                }
                break;
            // Any other type does nothing on dismiss.
            default:
                break;
        }
    }
}
