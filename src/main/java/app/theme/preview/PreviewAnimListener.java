/*
 * Chains a second effect onto the stamp image of ThemePreviewActivity: when the first animation it
 * listens to ends, the stamp becomes fully opaque and plays a scale pop. The AnimatorSet is built
 * once and cached on the activity, so later ends reuse it.
 */
package app.theme.preview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.jaltatia.themeiconchanger.sign.suc.ThemePreviewActivity;

public final class PreviewAnimListener implements Animator.AnimatorListener {

    public final ThemePreviewActivity activity ;

    public PreviewAnimListener(ThemePreviewActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ThemePreviewActivity host = activity ;
        // Sets full opacity before the scale animation starts, so the stamp is visible while it
        // grows.
        host.stampImage.setAlpha(1.0f);
        if (null == host.animatorSet) {
            host.animatorSet = new AnimatorSet();
            // The stamp grows from 0 to 1.5 times its size and settles at 1.0, with the same
            // keyframes on both axes so it keeps its aspect ratio. The variable names do not match
            // the properties animated.
            ObjectAnimator scanAlphaAnimator = ObjectAnimator.ofFloat(host.stampImage,
                    "scaleX", 0F, 1.5F, 1.0f);
            ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(host.stampImage,
                    "scaleY", 0F, 1.5F, 1.0f);
            host.animatorSet.setDuration(500L);
            host.animatorSet.playTogether(scanAlphaAnimator, alphaAnimator1);
        }
        // Cancelling before start means a repeated end event restarts the pop from 0 instead of
        // overlapping a run already in progress.
        if (host.animatorSet.isRunning()) {
            host.animatorSet.cancel();
        }
        host.animatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
