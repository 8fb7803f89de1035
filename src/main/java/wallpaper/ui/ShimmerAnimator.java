/*
 * Holds one shared color animator that stays null until setUp runs, so callers check it first.
 */
package wallpaper.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

public final class ShimmerAnimator {
    public volatile static ShimmerAnimator instance;

    public ValueAnimator animator;

    public ShimmerAnimator() {
        this.animator = null;
    }

    public final void setUp() {
        this.animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, 335544320);
        this.animator.setDuration(1000L);
        // Mode 2 is REVERSE, so each second-long pass runs back and forth.
        this.animator.setRepeatMode(2);
        this.animator.setRepeatCount(1000);
    }
}
