package com.applovin.exoplayer2.ui;

import android.animation.ValueAnimator;

import wallpaper.ui.ShimmerDrawable;

/**
 * Animation listeners of the app's skeleton drawables; the id picks the drawable.
 * <ul>
 * <li>1: ShimmerDrawable: takes the shared animator's current overlay colour and redraws.</li>
 * </ul>
 */
public final class k_2 implements ValueAnimator.AnimatorUpdateListener {
    private final Object target;
    private final int id;

    public k_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (id) {
            case 1: {
                // For id 1, target must be a ShimmerDrawable and the animator must give Integer
                // values; anything else fails the cast.
                ShimmerDrawable drawable = (ShimmerDrawable) target;
                drawable.color = (Integer) animation.getAnimatedValue();
                // Without this redraw the new colour would not appear until something else
                // invalidates the drawable.
                drawable.invalidateSelf();
                break;
            }
            // Unknown ids ignore the frame.
            default:
                break;
        }
    }
}
