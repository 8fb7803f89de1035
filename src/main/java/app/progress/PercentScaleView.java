/*
 * Draws progress as a vertical scale centred in the view. The current percent appears in bold,
 * with up to five lower multiples of ten stacked above it and up to five higher ones below it.
 * onSizeChanged splits the height into a top margin and eleven rows, then fits two text sizes and
 * a label width that resetPaint reuses on every draw. Both methods share one lazily created
 * TextPaint and reconfigure it as they go.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import app.me.ProgressDefaults;
import app.progress.render.ProgressAttrs;
import app.progress.render.ProgressRenderer;

import kotlin.Lazy;

import kotlin.LazyKt;

import java.util.ArrayList;

import datastore.SwitchLambda;

public final class PercentScaleView extends ProgressRenderer {
    /**
     * Supplies the starting size that fitTextSize shrinks from.
     */
    public final Lazy maxTextSize$delegate;
    public float labelSpacing;
    public final Lazy textPaint$delegate;
    public float topMargin;
    public float scaleTextSize;
    public float valueTextSize;
    /**
     * Width of "99" at the scale text size, used as the width of the gradient rect around each
     * label; it holds 50 until onSizeChanged runs.
     */
    public float labelWidth = 50.0f;


    public PercentScaleView(Context context) {
        super(context);
        this.textPaint$delegate = LazyKt.lazy(ProgressDefaults.TEXT_PAINT);
        this.maxTextSize$delegate = LazyKt.lazy(new SwitchLambda(context, 13));
    }


    @Override
    public void onSizeChanged(ProgressAttrs viewAttrs, int width, int height) {
        // 10% of the height is reserved for the bold percent value, and the other 90% is split
        // into eleven label rows. For example, height 550 gives topMargin 55 and rows of 45.
        this.topMargin = 0.1f * height;
        this.labelSpacing = (height * 0.9f) / 11;
        getTextPaint().set(viewAttrs.fillPaint);
        getTextPaint().setTypeface(viewAttrs.typeface);
        // The scale text is fitted to the part of a row left after spacingPerc; a spacingPerc
        // of 0.2 fits it to 80% of the row.
        this.scaleTextSize = fitTextSize(getTextPaint(), ((1 - viewAttrs.spacingPerc) * this.labelSpacing));
        getTextPaint().setFakeBoldText(true);
        this.valueTextSize = fitTextSize(getTextPaint(), this.topMargin);
        // fitTextSize left the paint at the value size, so the scale size is restored before
        // labelWidth is measured.
        getTextPaint().setTextSize(this.scaleTextSize);
        this.labelWidth = getTextPaint().measureText("99");
    }


    @Override
    public void resetPaint(ProgressAttrs viewAttrs, Canvas canvas) {
        super.resetPaint(viewAttrs, canvas);
        // Truncated integer percent; for example, progress 37 of max 50 gives 3700/50 = 74. A max
        // of 0 or below shows 100.
        int percent = viewAttrs.max > 0 ? (viewAttrs.progress * 100) / viewAttrs.max : 100;
        getTextPaint().setTextAlign(Paint.Align.CENTER);
        getTextPaint().setTypeface(viewAttrs.typeface);
        getTextPaint().setAlpha(255);
        getTextPaint().setTextSize(this.valueTextSize);
        float cx = viewAttrs.width / 2.0f;
        float cy = viewAttrs.height / 2.0f;
        // The value baseline sits topMargin/4 below centre, and its gradient rect runs from 3/4
        // topMargin above that baseline to topMargin/4 below it, a band topMargin tall centred on
        // the view.
        float valueY = (this.topMargin / 4.0f) + cy;
        applyGradient(getTextPaint(), viewAttrs.colorScheme, new RectF(cx - (this.labelWidth / 2.0f), valueY - ((3 * this.topMargin) / 4.0f), cx + (this.labelWidth / 2.0f), valueY + (this.topMargin / 4.0f)), 0.0f, false);
        getTextPaint().setFakeBoldText(true);
        canvas.drawText(String.valueOf(percent), cx, valueY, getTextPaint());
        getTextPaint().setFakeBoldText(false);
        ArrayList<Integer> labels = new ArrayList<>(5);
        // base is the current decade, and the labels count down from the decade below it. For
        // example, 74 gives 60, 50, 40, 30, 20, and 70 itself is not listed.
        int base = percent / 10;
        for (int i = base - 1; i >= 0 && labels.size() < 5; i--) {
            labels.add(Integer.valueOf(i * 10));
        }
        getTextPaint().setTextSize(this.scaleTextSize);
        // Lower labels are drawn at half opacity, while the higher ones below the value use 204 of
        // 255.
        getTextPaint().setAlpha(127);
        // Rows above start at the top of the value band and stack upward, each labelSpacing tall,
        // with the baseline a quarter row above the row bottom.
        float upY = (viewAttrs.height / 2.0f) - (this.topMargin / 2);
        for (Number labelVal : labels) {
            int label = labelVal.intValue();
            float f3 = this.labelSpacing;
            applyGradient(getTextPaint(), viewAttrs.colorScheme, new RectF(cx - (this.labelWidth / 2.0f), upY - this.labelSpacing, cx + (this.labelWidth / 2.0f), upY), 0.0f, false);
            canvas.drawText(String.valueOf(label), cx, (f3 / 4.0f) + (upY - (f3 / 2.0f)), getTextPaint());
            upY -= this.labelSpacing;
        }
        ArrayList<Integer> futureLabels = new ArrayList<>(5);
        // Higher decades up to 100, at most five; for example, 74 gives 80, 90, 100. A percent
        // over 100 leaves this list empty.
        for (int i2 = base + 1; i2 <= 10 && futureLabels.size() < 5; i2++) {
            futureLabels.add(Integer.valueOf(i2 * 10));
        }
        getTextPaint().setTextSize(this.scaleTextSize);
        getTextPaint().setAlpha(204);
        float downY = (viewAttrs.height / 2.0f) + (this.topMargin / 2);
        for (Number labelVal2 : futureLabels) {
            int label2 = labelVal2.intValue();
            float f4 = this.labelSpacing;
            applyGradient(getTextPaint(), viewAttrs.colorScheme, new RectF(cx - (this.labelWidth / 2.0f), downY, cx + (this.labelWidth / 2.0f), downY + this.labelSpacing), 0.0f, false);
            // Rows below start at the bottom of the value band and stack downward, with the
            // baseline three quarters of a row into each.
            canvas.drawText(String.valueOf(label2), cx, (f4 / 4.0f) + ((f4 / 2.0f) + downY), getTextPaint());
            downY += this.labelSpacing;
        }
    }

    // Shrinks the text size in steps of 2 until one line fits into maxHeight.
    public float fitTextSize(TextPaint paint, float maxHeight) {
        if (paint != null) {
            Paint measurePaint = new TextPaint(paint);
            // Starts from the lazily supplied maximum, truncated to a whole number.
            float size = ((Number) this.maxTextSize$delegate.getValue()).intValue();
            float lineHeight;
            do {
                measurePaint.setTextSize(size);
                lineHeight = measurePaint.descent() - measurePaint.ascent();
                size -= 2.0f;
            } while (lineHeight > maxHeight && size > 2.0f);
            // size is lowered after each measurement, so the size set and returned is 2 below the
            // last size measured. The caller's paint is updated too, not only the measuring copy.
            paint.setTextSize(size);
            return size;
        }
        // A null paint gets a fixed 15, and nothing is changed.
        return 15.0f;
    }

    /**
     * Shared paint whose size, alpha, alignment and bold setting carry over between calls, so each
     * drawing step sets what it needs before drawing.
     */
    public TextPaint getTextPaint() {
        return (TextPaint) this.textPaint$delegate.getValue();
    }
}
