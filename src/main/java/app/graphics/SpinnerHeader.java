/*
 * Pull-to-refresh header whose spinner starts turning when the user releases the drag. The kernel
 * passed to onInitialized is kept so that setPrimaryColors can later ask it to repaint the
 * background. On the first measure pass, zero top or bottom padding is replaced with 20dp and the
 * tallest child's height is recorded. Later passes size the padding from that height. The accent
 * colour goes to the title and both arrow drawables. The first time setAccentColor is called
 * directly, setPrimaryColors stops changing the accent.
 */
package app.graphics;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.drawable.PaintDrawable;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public abstract class SpinnerHeader extends SimpleComponent {
    public int animDuration = 500;
    /**
     * These defaults are overwritten on the first onMeasure, using the view's own padding or 20dp
     * where that padding is zero.
     */
    public int paddingTop = 20;
    public int paddingBottom = 20;
    public RefreshKernel owner;
    public ArrowDrawable topArrow;
    public ProgressDrawable bottomArrow;
    /**
     * Stays 0 until a measure pass finds a child taller than 0. While it is 0, onMeasure re-reads
     * the padding on every pass.
     */
    public int contentHeight = 0;
    /**
     * Set only while setPrimaryColors asks the kernel to repaint, so a nested call during that
     * request skips the background step.
     */
    public boolean updatingColor;
    public int primaryColor;
    /**
     * Becomes true once setAccentColor runs. After that, setPrimaryColors leaves the accent colour
     * alone.
     */
    public boolean colorOverridden;

    public ImageView leftIcon;
    public TextView titleView;
    public ImageView spinnerView;

    public SpinnerHeader(Context context) {
        super(context, null, 0);
        // With Translate style, the header moves together with the content instead of staying
        // fixed behind it.
        this.mSpinnerStyle = SpinnerStyle.Translate;
    }

    /**
     * titleView must already be set. Each arrow drawable is updated only if present, and
     * invalidateDrawable makes its host ImageView redraw with the new colour.
     */
    public final void setAccentColor(int color) {
        this.colorOverridden = true;
        this.titleView.setTextColor(color);
        PaintDrawable topDrawable = topArrow;
        if (topDrawable != null) {
            topDrawable.setColor(color);
            this.leftIcon.invalidateDrawable(topArrow);
        }
        PaintDrawable bottomDrawable = bottomArrow;
        if (bottomDrawable != null) {
            bottomDrawable.setColor(color);
            this.spinnerView.invalidateDrawable(bottomArrow);
        }

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int max) {
        // Releasing the drag starts the same spinner animation as onStartAnimator.
        onStartAnimator(layout, height, max);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int max) {
        // The visibility check makes repeat calls a no-op while the spinner is showing. A drawable
        // that is not Animatable instead gets 36000 degrees of rotation over 100 seconds, which is
        // one turn per second.
        if (spinnerView.getVisibility() != View.VISIBLE) {
            spinnerView.setVisibility(View.VISIBLE);
            Drawable spinnerDrawable = spinnerView.getDrawable();
            if (spinnerDrawable instanceof Animatable) {
                ((Animatable) spinnerDrawable).start();
            } else {
                spinnerView.animate().rotation(100 * 360).setDuration(1000 * 100);
            }
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // The kernel is kept so that later setPrimaryColors calls can request a background
        // repaint.
        owner = kernel;
        owner.requestDrawBackgroundFor(this, primaryColor);
    }

    /**
     * 停止动画
     */
    @Override
    public void onDetachedFromWindow() {
        // Cancels both view animations and stops a running Animatable, so neither keeps running
        // after the header leaves the window.
        super.onDetachedFromWindow();
        View leftView = leftIcon;
        View rightView = spinnerView;
        leftView.animate().cancel();
        rightView.animate().cancel();
        Drawable drawable = spinnerView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning())
                animatable.stop();
        }
    }

    /**
     * 重新测量
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // This block runs only until a child height has been recorded. A zero top or bottom
        // padding becomes 20dp, and clipping is turned off so children can draw into the padding.
        if (contentHeight == 0) {
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            if (paddingTop == 0 || paddingBottom == 0) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                paddingTop = paddingTop == 0 ? SmartUtil.dp2px(20) : paddingTop;
                paddingBottom = paddingBottom == 0 ? SmartUtil.dp2px(20) : paddingBottom;
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            setClipToPadding(false);
        }
        // Under an exact height, a spec shorter than the content splits the shortfall into
        // negative top and bottom padding: spec 40 with content 60 gives -20, so each side gets
        // -10. Otherwise the padding becomes 0.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            int specHeight = MeasureSpec.getSize(heightSpec);
            if (specHeight < contentHeight) {
                int realHeight = specHeight - contentHeight;
                setPadding(getPaddingLeft(), realHeight / 2, getPaddingRight(), realHeight / 2);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            // With no exact height, the padding saved on the first pass is put back.
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }
        super.onMeasure(widthSpec, heightSpec);
        // Runs after super.onMeasure so the children's measured heights are current.
        if (contentHeight == 0) {
            for (int i = 0, len = getChildCount(); i < len; i++) {
                int childHeight = getChildAt(i).getMeasuredHeight();
                if (contentHeight < childHeight) contentHeight = childHeight;
            }
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            // A BitmapDrawable background is never replaced, and the updatingColor guard blocks
            // re-entry during the kernel request.
            if (!(getBackground() instanceof BitmapDrawable) && !updatingColor) {
                updatingColor = true;
                primaryColor = colors[0];
                RefreshKernel kernel = owner;
                if (kernel != null) {
                    kernel.requestDrawBackgroundFor(this, primaryColor);
                }
                updatingColor = false;
            }
            // colors[1] goes through setAccentColor, which sets colorOverridden to true. Resetting
            // it to false afterwards keeps later palette calls able to change the accent.
            if (!colorOverridden) {
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                }
                colorOverridden = false;
            }
        }
    }
}
