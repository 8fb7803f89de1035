/*
 * On each animation frame, moves a ShimmerLayout's mask horizontally to startValue plus the
 * animated integer. It redraws the layout only once the mask's offset plus extraOffset is no
 * longer negative.
 */
package ui.shimmer;

import android.animation.ValueAnimator;

import com.jaltatia.themeiconchanger.base.ui.placeholder.ShimmerLayout;

public final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShimmerLayout layout;
    public final int startValue;
    public final int extraOffset;

    public ShimmerUpdateListener(ShimmerLayout layout, int startValue, int extraOffset) {
        super();
        this.layout = layout;
        this.startValue = startValue;
        this.extraOffset = extraOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            ShimmerLayout shimmerLayout = this.layout;
            shimmerLayout.maskOffsetX = this.startValue + (Integer)valueAnimator.getAnimatedValue();
            // Example: startValue -300, animated value 100 and extraOffset 150 give offset -200
            // and sum -50, so no redraw happens yet.
            if(shimmerLayout.maskOffsetX + this.extraOffset < 0) {
                return;
            }

            shimmerLayout.invalidate();
        }
        catch(Exception ignored) {
        }
    }
}
