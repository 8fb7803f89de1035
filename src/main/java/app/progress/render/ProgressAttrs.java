/*
 * Holds the drawing state of a progress view as public mutable fields, so renderers and the view
 * read and write them directly with no accessors. The three paints are created once in the
 * constructor and are final, so callers restyle them in place rather than replacing them. Every
 * other field can be reassigned, and the constructor seeds only a few of them.
 */
package app.progress.render;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import ui.gradient.ColorManager;
import ui.gradient.Gradient;

/**
 * All view attributes cached in one place.
 */
public final class ProgressAttrs {

    public int bgColor;
    public int lineCount;
    public int width;

    public Typeface typeface;

    public int height;

    public float roundRadiusPerc;
    public float spacingPerc;
    public float borderWidth;

    public ProgressInvalidator invalidator;

    public final Paint fillPaint;
    public final Paint textPaint;
    public final Paint strokePaint;

    public int direction;

    public Drawable thumbDrawable;

    public Drawable bgImage;

    public Drawable progressImage;

    public Gradient colorScheme;
    public Gradient borderGradientColor;

    /**
     * Boxed, so unlike the int color fields it can hold null; the constructor never assigns it, so
     * it starts out null.
     */
    public Integer borderColor;

    public float borderWidthPerc;
    public float thumbOffsetPrec;
    public float cornerRadius;
    public float borderOpacity;
    public int divideCount;
    public int max;
    public int progress;
    public float progressHeightPrec;
    public boolean autoRefresh;
    public boolean borderShining;

    /**
     * The fill and text paints use FILL_AND_STROKE while the stroke paint uses STROKE only; all
     * three are anti-aliased from the start.
     */
    public ProgressAttrs() {

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillPaint = fillPaint;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint = textPaint;

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint = strokePaint;

        // The default scheme is the ColorManager palette with id 15.
        this.colorScheme = ColorManager.findPalette(15);
        this.borderOpacity = 1f;
        this.divideCount = 1;
        this.max = 100;
        // Defaults: max 100, progress 1, divideCount 1, lineCount 1, progressHeightPrec and borderOpacity 1.
        this.progress = 1;
        this.lineCount = 1;
        this.progressHeightPrec = 1f;

    }
}
