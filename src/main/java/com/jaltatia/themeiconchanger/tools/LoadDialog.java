/*
 * Wraps a centered, wrap-content Dialog showing the mi_loading layout with a Lottie animation,
 * keeping the animation in step with show, dismiss and onDestroy. The constructor builds the whole
 * dialog, so show can be called right away.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;

public class LoadDialog {
    private LottieAnimationView mLottieAnimationView;
    private Dialog mDialog;


    public LoadDialog(Context context) {
        this(context, null);
    }


    public LoadDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        this(context, null, dismissListener);
    }

    /**
     * The back key can cancel the dialog but touching outside cannot; the dialog is created before
     * its window's content view is set and the animation view is looked up.
     */
    public LoadDialog(Context context, String tips, DialogInterface.OnDismissListener dismissListener) {
        mDialog = new Dialog(context, R.style.MITheme_CustomDialog);
        Window win = mDialog.getWindow();
        win.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dismissListener != null) {
            mDialog.setOnDismissListener(dismissListener);
        }
        mDialog.create();
        win.setContentView(R.layout.mi_loading);
        // Stays null if the layout has no such id; every use goes through checkLottieAnimation.
        mLottieAnimationView = win.findViewById(R.id.mi_dialog_loading);

    }

    private boolean checkLottieAnimation() {
        return mLottieAnimationView != null;
    }

    public void dismiss() {
        if (checkLottieAnimation() && !mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.pauseAnimation();
        }
        mDialog.dismiss();
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Unlike dismiss, this cancels the animation instead of pausing it.
     */
    public void onDestroy() {
        if (mDialog != null && isShowing()) {
            mDialog.dismiss();
        }
        if (checkLottieAnimation()) {
            mLottieAnimationView.cancelAnimation();
        }
    }

    public void show() {
        if (checkLottieAnimation() && !mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.resumeAnimation();
        }
        mDialog.show();
    }
}
