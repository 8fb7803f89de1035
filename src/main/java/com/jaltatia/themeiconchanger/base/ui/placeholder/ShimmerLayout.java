package com.jaltatia.themeiconchanger.base.ui.placeholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Placeholder frame with a shimmer: a light band, half the layout wide, drawn over the children
 * with its left edge at maskOffsetX. Whoever animates the shimmer (ShimmerUpdateListener) moves
 * maskOffsetX and invalidates.
 */
public class ShimmerLayout extends FrameLayout {
    public int maskOffsetX;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so that the band lies on top of them.
        super.dispatchDraw(canvas);
        // For example, a layout 300 px wide gets a band 150 px wide, spanning maskOffsetX to
        // maskOffsetX + 150.
        int bandWidth = getWidth() / 2;
        // Before layout the width is 0, and nothing is drawn over the children.
        if (bandWidth <= 0) {
            return;
        }
        // Clear at both edges, half-white in the middle.
        maskPaint.setShader(new LinearGradient(maskOffsetX, 0, maskOffsetX + bandWidth, 0,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        // The rectangle covers exactly the gradient's span, so the band ends at its transparent
        // edges.
        canvas.drawRect(maskOffsetX, 0, maskOffsetX + bandWidth, getHeight(), maskPaint);
    }
}
