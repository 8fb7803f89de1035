/*
 * Shows a Lottie loading animation inflated from a layout and starts or stops it as the view's
 * visibility changes. The constructor inflates the layout into this frame and keeps the animation
 * view for onVisibilityChanged.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;

public final class LoadingView extends FrameLayout {
    public final LottieAnimationView animationView;

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        LottieAnimationView lottieAnimationView = this.animationView;
        // One call is made on the animation view when it is gone, and the other for any other
        // visibility.
        if (visibility != View.GONE) {
            // The null checks cover a layout with no view of that id.
            if (lottieAnimationView != null) {
                lottieAnimationView.playAnimation();
            }
        } else if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    public LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The layout is attached to this frame, so findViewById below searches the inflated
        // children.
        inflate(context, R.layout.mw_loading_layout, this);
        this.animationView = (LottieAnimationView) findViewById(R.id.animationView);
    }
}
