/*
 * Load-more footer for a SmartRefreshLayout that inflates a layout holding a Lottie animation into
 * itself and drives that animation from the refresh callbacks. When loading begins, the refresh
 * layout calls onStartAnimator, which starts playback. When loading ends, it calls onFinish, which
 * cancels playback and asks for a short delay before the footer closes. Every other callback does
 * nothing, so drag progress, colors, horizontal drag and the no-more-data state leave the view
 * unchanged.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import org.jetbrains.annotations.NotNull;

public class MILoadFooter extends ConstraintLayout implements RefreshFooter {

    public MILoadFooter(Context context) {
        this(context, null);
    }

    public MILoadFooter(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor, which is the
        // only one that inflates the layout.
        this(context, attrs, -1);
    }

    public MILoadFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private View mParentView;
    private LottieAnimationView mAnimationView;

    private void initView() {
        // The null guard stops the layout from being inflated twice. Because the layout is
        // attached to this view as root, inflate returns this view, so the lookup searches the
        // children just added.
        if (mParentView == null) {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.mi_layout_loading_more_footer, this);
            mAnimationView = mParentView.findViewById(R.id.lottie_animate);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @NotNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the footer move along with the content as it is pulled up, rather
        // than staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull @NotNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull @NotNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull @NotNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The null check covers a layout that has no view with the lottie_animate id, since
        // findViewById then returns null.
        if (mAnimationView != null) {
            mAnimationView.playAnimation();
        }
    }

    @Override
    public int onFinish(@NonNull @NotNull RefreshLayout refreshLayout, boolean success) {
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
        }
        // The number of milliseconds the refresh layout waits after finishing before it closes the
        // footer, for both success and failure.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false tells the layout that this footer does not handle the no-more-data state
        // itself.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull @NotNull RefreshLayout refreshLayout, @NonNull @NotNull RefreshState oldState, @NonNull @NotNull RefreshState newState) {
    }

}
