/*
 * Paints a rounded placeholder rectangle: a fixed base color with a second paint layer drawn over
 * it. Every instance hooks its updateListener onto the shared ShimmerAnimator, which is set up on
 * first use. setVisible detaches that listener and reattaches it only when visible, so hidden
 * drawables stop receiving frames.
 */
package wallpaper.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.applovin.exoplayer2.ui.k_2;

public final class ShimmerDrawable extends Drawable {

    /**
     * Marks that no bounds have been captured yet; draw compares against it by identity and
     * replaces it with a fresh RectF.
     */
    public static final RectF EMPTY_RECT;
    public final Paint colorPaint;
    public final Paint basePaint;
    public RectF bounds;
    public int color;
    public final ValueAnimator.AnimatorUpdateListener updateListener = new k_2(this, 1);

    static {
        EMPTY_RECT = new RectF();
    }

    public ShimmerDrawable(int color) {
        super();
        this.bounds = ShimmerDrawable.EMPTY_RECT;

        // Flag 1 is ANTI_ALIAS_FLAG, giving smooth rounded corners.
        this.colorPaint = new Paint(1);
        this.basePaint = new Paint(1);

        this.basePaint.setColor(color);
        if(ShimmerAnimator.instance == null) {
            synchronized(ShimmerAnimator.class) {
                if(ShimmerAnimator.instance == null) {
                    ShimmerAnimator.instance = new ShimmerAnimator();
                }
            }
        }
        // Each drawable adds a listener to the shared animator; setVisible takes it off while the
        // view is off the window.
        ShimmerAnimator shimmerAnimator = ShimmerAnimator.instance;
        if(shimmerAnimator.animator == null) {
            shimmerAnimator.setUp();
        }
        // Define the updating handler of the color
        shimmerAnimator.animator.addUpdateListener(updateListener);
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        // Removing before adding keeps the listener from being registered twice when
        // setVisible(true) is called repeatedly, since the animator does not drop duplicates.
        ShimmerAnimator.instance.animator.removeUpdateListener(updateListener);
        if(visible) {
            ShimmerAnimator.instance.animator.addUpdateListener(updateListener);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint colorPaint = this.colorPaint;
        colorPaint.setColor(this.color);

        Paint basePaint = this.basePaint;
        RectF bounds = this.bounds;
        // The first draw copies the drawable's current bounds so the round rects have a real size.
        if(bounds == ShimmerDrawable.EMPTY_RECT) {
            bounds = new RectF(this.getBounds());
            this.bounds = bounds;
        }

        // Both layers use the same rectangle and a 10-pixel corner radius; the color layer is
        // drawn last, on top.
        canvas.drawRoundRect(bounds, 10f, 10f, basePaint);
        bounds = this.bounds;
        if(bounds == ShimmerDrawable.EMPTY_RECT) {
            bounds = new RectF(this.getBounds());
            this.bounds = bounds;
        }

        canvas.drawRoundRect(bounds, 10f, 10f, colorPaint);

    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, telling the framework that pixels may be partly
        // transparent.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.bounds.set(rect);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

    }
}
