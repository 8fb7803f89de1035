/*
 * Runs cleanup when a dialog closes, and the type sets what target is. Type 0 tells MainActivity
 * its dialog was dismissed, and 1 dismisses an ad dialog if it is still showing. Type 2 hides the
 * login warning and unticks the agreement box, and 3 pauses the voucher dialog's loading
 * animation. Any other type passes the target and the closed dialog to a static method on the
 * target's class.
 */
package com.jaltatia.themeiconchanger.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import ui.LoginDialog;
import ui.VoucherDialog;
import ui.widget.AdDialog;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    /**
     * Typed as Object so one class serves every case; onDismiss casts it, and a target that does
     * not match its type throws ClassCastException.
     */
    public final Object target;

    public MainDismissListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final void onDismiss(DialogInterface it) {
        switch (type) {
            case 0:
                ((MainActivity) target).onActDialogDismissed();
                return;
            case 1:
                {
                    Dialog dialog = (AdDialog) target;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
            case 2:
                {
                    LoginDialog loginDialog = (LoginDialog) target;
                    loginDialog.warnText.setVisibility(View.INVISIBLE);
                    loginDialog.agreeBox.setChecked(false);
                    return;
                }
            case 3:
                {
                    LottieAnimationView animationView = ((VoucherDialog) target).loadingView;
                    if (animationView != null) {
                        animationView.pauseAnimation();
                    }
                    return;
                }
            default:
                com.vungle.ads.internal.presenter.y_2.b(
                    (com.vungle.ads.internal.presenter.y_2) target,
                    it
                );
                return;
        }
    }
}
