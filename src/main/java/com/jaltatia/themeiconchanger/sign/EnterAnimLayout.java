package com.jaltatia.themeiconchanger.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ui.anim.AnimParams;
import ui.anim.PathAnimParams;

/**
 * Layout that reveals its children with an enter animation. While the animation runs, each draw
 * masks the canvas for the elapsed fraction of the animation (0 to 1) before the children are
 * drawn, and redraws until the time is up; then the finish listener is told.
 */
public class EnterAnimLayout extends FrameLayout {

    private Anim mAnim;
    private AnimParams mAnimParams;
    private boolean mIsAnimaionRun;
    private long mStartTime;
    private OnFinishListener mOnFinishListener;
    private final RectF mRevealRect = new RectF();

    public EnterAnimLayout(Context context) {
        super(context);
    }

    public EnterAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setting one kind of animation clears the other; if both were set, the Anim would win in
     * dispatchDraw.
     */
    public void setAnim(Anim anim) {
        mAnim = anim;
        mAnimParams = null;
    }

    public void setAnim(AnimParams animParams) {
        mAnimParams = animParams;
        mAnim = null;
    }

    /**
     * This only sets the flag. The caller also sets the start time and triggers a draw, which
     * starts the animation.
     */
    public void setmIsAnimaionRun(boolean isAnimationRun) {
        mIsAnimaionRun = isAnimationRun;
    }

    /**
     * Must be a System.currentTimeMillis value, the clock that dispatchDraw measures elapsed time
     * against.
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // When the layout is not running or has no animation, it draws as a plain FrameLayout.
        if (!mIsAnimaionRun || (mAnim == null && mAnimParams == null)) {
            super.dispatchDraw(canvas);
            return;
        }
        float duration = mAnim != null ? mAnim.totalPaintTime : mAnimParams.duration;
        long elapsed = System.currentTimeMillis() - mStartTime;
        // A duration of 0 or less ends the animation at once and avoids dividing by zero. Clearing
        // the flag first means the listener is told only once, on the first draw past the end.
        if (duration <= 0 || elapsed >= duration) {
            mIsAnimaionRun = false;
            super.dispatchDraw(canvas);
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish(true);
            }
            return;
        }
        // Example: with a duration of 800 ms and 200 ms elapsed, the progress is 0.25.
        float progress = elapsed / duration;
        // Save and restore keep the mask from reaching anything drawn after this layout.
        int saveCount = canvas.save();
        if (mAnim != null) {
            mAnim.handleCanvas(canvas, progress);
        } else {
            clipReveal(canvas, progress);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
        // Asks for the next frame. Without it the reveal would freeze until something else
        // redraws.
        invalidate();
    }

    /**
     * Reveal for AnimParams: a rectangle growing from the centre to the full size of the layout,
     * with rounded corners when the params carry a path.
     */
    private void clipReveal(Canvas canvas, float progress) {
        // Example: for a width of 400 at progress 0.25, the half width is 50, so the rectangle
        // spans 150 to 250 around the centre at 200.
        float halfWidth = mAnimParams.width / 2f * progress;
        float halfHeight = mAnimParams.height / 2f * progress;
        // The centre comes from the params' size, not the view's measured size.
        float centerX = mAnimParams.width / 2f;
        float centerY = mAnimParams.height / 2f;
        mRevealRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        if (mAnimParams instanceof PathAnimParams) {
            PathAnimParams pathParams = (PathAnimParams) mAnimParams;
            Path path = pathParams.path;
            // The params' path is reset and reused every frame, so no Path is allocated while
            // drawing.
            path.reset();
            path.addRoundRect(mRevealRect, pathParams.cornerRadius, pathParams.cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        } else {
            canvas.clipRect(mRevealRect);
        }
    }

    /**
     * Told when the enter animation has run to its end.
     */
    public interface OnFinishListener {
        void onFinish(boolean finished);
    }
}
