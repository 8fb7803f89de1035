/*
 * Keeps the activity's top view and system bars in step with a show or hide animation, whose
 * direction is fixed at construction.
 */
package fenrolio;

import android.animation.Animator;
import android.view.View;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {

    public final MIFenroLioActivity activity;

    public final boolean visible;

    public VisibilityAnimatorListener(MIFenroLioActivity a, boolean z) {
        activity = a;
        visible = z;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Showing makes the view visible at the start and updates the bars with false at the end.
        // Hiding removes the view only at the end, then updates the bars with true.
        if (visible) {
            BatteryUtils.updateSystemBars(false, activity);
        } else {
            activity.topView.setVisibility(View.GONE);
            BatteryUtils.updateSystemBars(true, activity);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (visible) {
            activity.topView.setVisibility(View.VISIBLE);
        }
    }
}
