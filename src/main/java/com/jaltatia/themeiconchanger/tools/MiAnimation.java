/*
 * Plays a pop-in effect on an ImageView, scaling both axes from 0 to 1.2 and then back to 1. Each
 * call replaces mSet and attaches a listener built with this instance.
 */
package com.jaltatia.themeiconchanger.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

public class MiAnimation {
    private final static int DURATION = 600;
    private final static float ONE = 1.0f;
    private final static float ZERO = 0.0f;
    private final static float ONE_P_TWO = 1.2f;
    AnimatorSet mSet;

    public void startAnimation(ImageView image) {

        mSet = new AnimatorSet();
        mSet
                .play(ObjectAnimator.ofFloat(image, View.SCALE_X, ZERO, ONE_P_TWO))
                .with(ObjectAnimator.ofFloat(image, View.SCALE_Y, ZERO, ONE_P_TWO))
                .before(ObjectAnimator.ofFloat(image, View.SCALE_X, ONE_P_TWO, ONE))
                .before(ObjectAnimator.ofFloat(image, View.SCALE_Y, ONE_P_TWO, ONE));
        mSet.addListener(new MiAnimationListener(this));
        // The duration applies 600 ms to each child, so the grow phase and the settle phase
        // together take about 1200 ms.
        mSet.setDuration(DURATION);
        mSet.start();
    }

}
