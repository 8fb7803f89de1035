/*
 * Draws a square or rounded border inside the view's padding. Stroke width, dash length and corner
 * radius can each be a fixed dimension or a ratio of the shorter padded side. The constructor
 * reads these values from XML attributes. onDraw applies them to the paint again on every draw, so
 * changing a public field and invalidating the view takes effect on the next frame.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import factory.ValueProviders;

import app.jigsaw.util.Collections2;

import com.jaltatia.themeiconchanger.R;

import kotlin.Lazy;

public final class BorderView extends View {
    public int borderColor = -1;
    public float borderWidth = 3.0f;
    public float borderWidthRatio;
    public float cornerRadius;
    public float cornerRadiusRatio;
    public float dashRatio;
    public float dashWidth = 3.0f;
    /**
     * The paint is created on first use through a synchronized lazy, one per view, and is
     * reconfigured on each draw.
     */
    public final Lazy paint$delegate = Collections2.createSynchronizedLazy(ValueProviders.borderPaint);

    private final Paint getPaint() {
        return (Paint) paint$delegate.getValue();
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            // Attribute indices refer to R.styleable.BorderView. The defaults match the
            // field initialisers, so leaving an attribute out keeps the field default.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BorderView, 0, 0);
            this.borderColor = obtainStyledAttributes.getColor(0, -1);
            this.borderWidth = obtainStyledAttributes.getDimension(5, 3.0f);
            this.borderWidthRatio = obtainStyledAttributes.getFloat(6, 0.0f);
            this.dashWidth = obtainStyledAttributes.getDimension(1, 3.0f);
            this.dashRatio = obtainStyledAttributes.getFloat(2, 0.0f);
            this.cornerRadius = obtainStyledAttributes.getDimension(3, 0.0f);
            this.cornerRadiusRatio = obtainStyledAttributes.getFloat(4, 0.0f);
            obtainStyledAttributes.recycle();
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int width = getWidth() - getPaddingRight();
        int height = getHeight() - getPaddingBottom();
        Rect rect = new Rect(paddingLeft, paddingTop, width, height);
        // min is the shorter side of the padded area and is the base for every ratio; a 200x100
        // content area gives min 100.
        int min = Math.min(rect.width(), rect.height());
        getPaint().setColor(this.borderColor);
        Paint paint = getPaint();
        float f = this.borderWidthRatio;
        // A positive ratio takes precedence over the fixed width: borderWidthRatio 0.05 with min
        // 100 gives a 5px stroke, while ratio 0 falls back to borderWidth.
        paint.setStrokeWidth(f > 0.0f ? f * min : this.borderWidth);
        // The gap always equals the stroke width: dashRatio 0.1 with min 100 and a 5px stroke
        // gives 10px dashes and 5px gaps. Because dashWidth defaults to 3, a dash effect is set
        // unless both dash values are 0 or less.
        if (this.dashWidth > 0.0f || this.dashRatio > 0.0f) {
            Paint paint2 = getPaint();
            paint2.setPathEffect(this.dashRatio > 0.0f ? new DashPathEffect(new float[]{this.dashRatio * min, getPaint().getStrokeWidth()}, 0.0f) : new DashPathEffect(new float[]{this.dashWidth, getPaint().getStrokeWidth()}, 0.0f));
        }
        float f2 = this.cornerRadiusRatio;
        // The corner radius follows the same ratio rule. A radius of 0 or less draws square
        // corners with drawRect.
        float f3 = f2 > 0.0f ? f2 * min : this.cornerRadius;
        if (f3 > 0.0f) {
            canvas.drawRoundRect(new RectF(rect), f3, f3, getPaint());
        } else {
            canvas.drawRect(new RectF(rect), getPaint());
        }
    }
}
