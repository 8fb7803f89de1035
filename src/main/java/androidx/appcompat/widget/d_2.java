package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;

/**
 * Animator listeners of the app; the id picks the owner and what happens when the animation ends.
 * <ul>
 * <li>8: MWVideoPlayerActivity's controller fade-out; the faded controller is then removed from
 * the layout (GONE) until showController makes it visible again.</li>
 * </ul>
 */
public final class d_2 extends AnimatorListenerAdapter {
    private final Object target;
    private final int id;

    public d_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ids other than 8 end without any effect.
        switch (id) {
            case 8: {
                MWVideoPlayerActivity activity = (MWVideoPlayerActivity) target;
                // A fade-in may have started after this fade-out; only a hidden controller goes.
                if (!activity.controllerVisible && activity.controller != null) {
                    // GONE rather than INVISIBLE: the hidden controller takes no layout space.
                    activity.controller.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }
}
