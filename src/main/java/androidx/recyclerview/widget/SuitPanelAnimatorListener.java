package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity;

/**
 * Shows or hides the back button and option panel of the suit detail screen around their
 * animation: when showing, both are made visible as it starts; when hiding, both are gone once it
 * ends, so the next tap on the wallpaper shows them again.
 */
public final class SuitPanelAnimatorListener extends AnimatorListenerAdapter {
    public final WidgetSuitDetailActivity activity;
    // true when the panel was hidden and this animation shows it
    public final boolean showing;

    public SuitPanelAnimatorListener(WidgetSuitDetailActivity activity, boolean showing) {
        this.activity = activity;
        this.showing = showing;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Made visible at the start, so the showing animation is seen from its first frame.
        if (showing) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hidden only at the end so the hiding animation can play out; a cancelled animation also
        // arrives here.
        if (!showing) {
            setVisibility(View.GONE);
        }
    }

    private void setVisibility(int visibility) {
        // Either view may be absent, so each is set on its own.
        if (activity.backButton != null) {
            activity.backButton.setVisibility(visibility);
        }
        if (activity.optionLayout != null) {
            activity.optionLayout.setVisibility(visibility);
        }
    }
}
