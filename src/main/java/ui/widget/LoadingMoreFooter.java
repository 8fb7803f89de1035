/*
 * Serves as the load-more footer of a refresh layout and inflates its own layout, which holds a
 * Lottie animation, into itself. The refresh layout calls onStartAnimator when loading starts,
 * which plays the animation, and onFinish when loading ends, which cancels it and asks for 500 ms
 * before the footer closes. The other callbacks do nothing.
 */
package ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class LoadingMoreFooter extends ConstraintLayout implements RefreshFooter {
    public LottieAnimationView animationView;

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer along with the list content instead of scaling it or leaving
        // it fixed behind the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        // The layout itself is the footer view, since the inflated content is attached to it.
        return this;
    }

    public View footerView = null;

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false tells the refresh layout that this footer does not show a no-more-data
        // state of its own.
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        LottieAnimationView animation = this.animationView;
        if (animation != null) {
            animation.cancelAnimation();
        }

        // Delay in milliseconds that the refresh layout waits before it finishes closing the
        // footer.
        return 500;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        LottieAnimationView animation = this.animationView;
        if (animation != null) {
            animation.playAnimation();
        }

    }

    @Override
    public void onHorizontalDrag(float isDragging, int percent, int offset) {

    }

    @Override
    public void onMoving(boolean dragging, float percent, int offset, int height, int maxDragHeight) {

    }

    public LoadingMoreFooter(Context context) {
        super(context, null, -1);
        // Always null here, since field initializers run before the constructor body. Inflating
        // with this view as root attaches the layout and returns this view, so the animation is
        // looked up inside it.
        if (this.footerView == null) {
            // 解析自定义 XML 布局文件
            this.footerView = LayoutInflater.from(this.getContext()).inflate(R.layout.mi_layout_loading_more_footer, this);
            this.animationView = (LottieAnimationView) this.footerView.findViewById(R.id.lottie_animate);
        }
    }
}
