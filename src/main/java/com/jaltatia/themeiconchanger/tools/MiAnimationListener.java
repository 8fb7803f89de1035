package com.jaltatia.themeiconchanger.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Lets a MiAnimation drop its animator set once the set has run out or was cancelled.
 */
final class MiAnimationListener extends AnimatorListenerAdapter {

    private final MiAnimation animation;

    MiAnimationListener(MiAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Removed so that a reused animator does not call back into this MiAnimation.
        animator.removeListener(this);
        // Cleared only if no newer set has replaced this one in the meantime.
        if (animation.mSet == animator) {
            animation.mSet = null;
        }
    }
}
