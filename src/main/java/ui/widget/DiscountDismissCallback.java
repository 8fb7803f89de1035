/*
 * Billing callback that acts on its owner according to mode. Mode 0 treats the owner as a
 * DiscountDialog and, only while it is showing, hides and pauses its animation so the dialog's
 * buttons take taps again. Any other mode treats the owner as a SubVipActivity and calls its
 * dismissDialog.
 */
package ui.widget;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;

import app.subscription.Callback2;

public final class DiscountDismissCallback implements Callback2 {
    public final Object owner;
    public final int mode;

    public DiscountDismissCallback(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handle() {
         switch (this.mode) {
             case 0: {
                 DiscountDialog dialog = (DiscountDialog) owner;
                 if (dialog.isShowing()) {
                     LottieAnimationView animationView = dialog.animationView;
                     if(animationView != null) {
                         animationView.setVisibility(View.GONE);
                         animationView.pauseAnimation();
                     }
                 }
                 break;
             }
             default: {
                 SubVipActivity activity = (SubVipActivity) owner;
                 activity.dismissDialog();
                 break;
             }
         }
    }
}
