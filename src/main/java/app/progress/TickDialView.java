/*
 * Draws a dial: a thin 260 degree arc inset from the view edge, then 68 radial ticks spread over
 * the same angle. The first progress/max share of the ticks is drawn at full opacity and the rest
 * are dimmed. On every draw the radii and tick angle are recomputed, and the lazily created rect
 * and paint are reused.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.common.DeviceUtils;
import app.me.ProgressDefaults;
import app.progress.render.ProgressAttrs;
import app.progress.render.ProgressRenderer;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class TickDialView extends ProgressRenderer {
    public final Lazy arcRect$delegate;
    public final Lazy paint$delegate;
    public int innerRadius;
    public int outerRadius;
    public double tickAngle;
    /**
     * Arc inset from each view edge, 10dp converted to pixels.
     */
    public final int inset;

    public TickDialView(Context context) {
        super(context);
        this.arcRect$delegate = LazyKt.lazy(ProgressDefaults.RECT);
        this.paint$delegate = LazyKt.lazy(ProgressDefaults.PAINT);
        this.inset = DeviceUtils.dpToPx(context, 10.0f);
    }

    public RectF getArcRect() {
        return (RectF) this.arcRect$delegate.getValue();
    }

    public Paint getPaint() {
        return (Paint) this.paint$delegate.getValue();
    }

    @Override // app.progress.render.ProgressRenderer
    public void resetPaint(ProgressAttrs viewAttrs, Canvas canvas) {
        super.resetPaint(viewAttrs, canvas);
        getArcRect().left = this.inset;
        getArcRect().top = this.inset;
        getArcRect().right = viewAttrs.width - this.inset;
        getArcRect().bottom = viewAttrs.height - this.inset;
        this.outerRadius = viewAttrs.width / 2;
        this.innerRadius = (viewAttrs.width / 2) - this.inset;
        // Ticks run from cx + innerRadius to cx + outerRadius, so with an inset of 30 px each tick
        // is 15 px long.
        this.innerRadius += 15;
        // 260 degree arc split into 67 steps between the 68 ticks
        this.tickAngle = 260.0d / 67;
        // The sweep gradient is applied over the same start and sweep as the arc drawn below it.
        applySweepGradient(getPaint(), viewAttrs.colorScheme, getArcRect(), -220.0f, 260.0f);
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setAntiAlias(true);
        getPaint().setStrokeWidth(2.0f);
        canvas.drawArc(getArcRect(), -220.0f, 260.0f, false, getPaint());
        getPaint().setStrokeWidth(5.0f);
        float cx = viewAttrs.width / 2.0f;
        float cy = viewAttrs.height / 2.0f;
        int count = 68;
        int max = viewAttrs.max;
        // Float division avoids truncating progress/max to zero; for example 34 of 100 lights 23 ticks.
        // A max of 0 yields infinity or NaN, and the cast gives a very large count or 0.
        int progress = (int) ((float) viewAttrs.progress / max * 68);
        // -220 and 140 degrees point the same way, so the first tick lines up with the start of
        // the arc.
        canvas.rotate(140.0f, cx, cy);
        // Rotations accumulate on the canvas, so each tick is the same horizontal segment right of
        // centre, turned one more tickAngle than the last; unlit ticks use alpha 77 of 255.
        for (int i = 0; i < count; i++) {
            if (i >= progress) {
                getPaint().setAlpha(77);
            } else {
                getPaint().setAlpha(255);
            }
            float innerRadius = this.innerRadius + cx;
            float outerRadius = this.outerRadius + cx;
            canvas.drawLine(innerRadius, cy, outerRadius, cy, getPaint());
            canvas.rotate((float) this.tickAngle, cx, cy);
        }
    }
}
