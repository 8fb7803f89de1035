/*
 * Draws text filled with a linear gradient and can fit its line limit or text size to the space it
 * is given. The constructor reads the two mode flags and a palette from XML attributes. onDraw
 * trims the line limit to the height when auto-line is on and sets the gradient shader on every
 * draw. onMeasure, with fit-to-width on and auto-line off, tries text sizes on the shared
 * textPaint through applyTextSize. storedMaxLines keeps the caller's limit, and textBounds carries
 * the available height.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.themeiconchanger.R;

import ui.gradient.ColorManager;
import ui.gradient.Gradient;

public class GradientColorTextView extends AppCompatTextView {
    /**
     * A scratch paint for measuring trial sizes, kept apart from the view's own paint so trial
     * sizes never change what is drawn; applyTextSize creates it on first use.
     */
    public TextPaint textPaint;
    public boolean autoLineEnabled = false;
    public boolean fitToWidth = false;
    /**
     * Ceiling for the line count that onDraw picks; setMaxLines and the constructor write it.
     */
    public int storedMaxLines = 10;
    public Gradient gradientColor;

    public GradientColorTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GradientColorTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        if (attributeSet != null) {
            // Indexes 0, 1 and 2 follow the order of R.styleable.GradientColorTextView. A
            // palette id of 0 or less leaves gradientColor null.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GradientColorTextView, 0, 0);
            this.autoLineEnabled = typedArray.getBoolean(0, false);
            this.fitToWidth = typedArray.getBoolean(1, false);
            int colorPaletteId = typedArray.getInt(2, -1);
            if (colorPaletteId > 0) {
                ColorManager.getInstance();
                this.gradientColor = ColorManager.findPalette(colorPaletteId);
            }
            typedArray.recycle();
        }
        // Replaces the initial 10 with the limit the superclass holds after reading XML.
        this.storedMaxLines = getMaxLines();
    }

    public final void applyTextSize(int textSize) {
        // The view's paint is copied in on every call, so the result differs from it only in size
        // and no earlier trial size carries over.
        if (this.textPaint == null) {
            this.textPaint = new TextPaint();
        } else {
            this.textPaint.reset();
        }
        this.textPaint.set(getPaint());
        this.textPaint.setTextSize(textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.autoLineEnabled && getPaint() != null && getHeight() > 0) {
            float lineHeight = getPaint().descent() - getPaint().ascent();
            int lines = this.storedMaxLines;
            // Starts near the count that fits the height, so the loop below takes only a step or two.
            lines = (int) Math.min(lines, getHeight() / lineHeight + 1);
            while (lines > 1 && getHeight() < lines * lineHeight) {
                lines--;
            }
            if (lines != getMaxLines()) {
                // This calls the superclass directly so storedMaxLines keeps the caller's limit.
                // Going through setMaxLines here would lower the ceiling on each draw, and it
                // could never grow back.
                super.setMaxLines(lines);
            }
        }
        Paint paint = getPaint();
        if (paint != null) {
            Gradient gradient = this.gradientColor;
            int width = getWidth();
            int height = getHeight();
            // With no usable gradient a null shader is set, which removes any gradient left from
            // an earlier draw so the plain text color shows.
            Shader linearGradient = null;
            if (gradient != null && gradient.colors != null && gradient.colors.length >= 2) {
                // The angle is mapped onto the current width and height, so the shader is rebuilt
                // on each draw and follows size changes.
                RectF bounds = gradient.angle.toRect(width, height);
                linearGradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, gradient.colors, gradient.positions, Shader.TileMode.CLAMP);
            }
            paint.setShader(linearGradient);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fittedSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // This only runs when the width spec is AT_MOST; EXACTLY and UNSPECIFIED keep the size the
        // superclass measured. setMaxLines(1) also stores 1 as the auto-line ceiling.
        if (!this.autoLineEnabled && this.fitToWidth && widthMode == MeasureSpec.AT_MOST) {
            setMaxLines(1);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            RectF rectF = this.textBounds;
            rectF.setEmpty();
            // Only bottom is used: the height inside the padding that a trial layout must not
            // exceed.
            rectF.bottom = (float) ((heightSize - getPaddingTop()) - getPaddingBottom());
            int[] availableSizes = getAutoSizeTextAvailableSizes();
            if (availableSizes.length == 0) {
                fittedSize = -1;
            } else {
                // binary search over the available sizes for one that keeps the text on a single line
                int mid = 0;
                int low = 1;
                int high = availableSizes.length - 1;
                while (low <= high) {
                    mid = (low + high) / 2;
                    int textSize = availableSizes[mid];
                    CharSequence text = getText();
                    TransformationMethod transformationMethod = getTransformationMethod();
                    if (transformationMethod != null) {
                        CharSequence transformed = transformationMethod.getTransformation(text, this);
                        if (transformed != null) {
                            text = transformed;
                        }
                    }
                    // Appending a character means the text has at least one character for
                    // charAt(0) below.
                    if (text == null || text.length() <= 1) {
                        text = text + "i";
                    }
                    applyTextSize(textSize);
                    Rect rect = new Rect();
                    String valueOf = String.valueOf(text.charAt(0));
                    this.textPaint.getTextBounds(valueOf, 0, valueOf.length(), rect);
                    // The trial layout width is the first character's larger bound plus 5, times
                    // the length plus one. For a 3-character text whose first glyph is 20 by 14
                    // pixels, that is 25 times 4, or 100.
                    int width = Math.max(rect.height(), rect.width()) + 5;
                    Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                    int round = Math.round((float) ((text.length() + 1) * width));
                    StaticLayout staticLayout;
                    if (Build.VERSION.SDK_INT >= 23) {
                        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), this.textPaint, round);
                        builder.setAlignment(alignment).setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).setIncludePad(getIncludeFontPadding()).setBreakStrategy(getBreakStrategy()).setHyphenationFrequency(getHyphenationFrequency()).setMaxLines(1);
                        try {
                            builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
                        } catch (ClassCastException unused) {
                        }
                        staticLayout = builder.build();
                    } else {
                        staticLayout = new StaticLayout(text, this.textPaint, round, alignment, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
                    }
                    // A size fits when the layout has one line, that line ends at the end of the
                    // text, and its height is within textBounds.bottom. A fit moves the search
                    // toward larger sizes and a miss moves it lower.
                    if (staticLayout.getLineCount() <= 1 && staticLayout.getLineEnd(staticLayout.getLineCount() - 1) == text.length() && ((float) staticLayout.getHeight()) <= this.textBounds.bottom) {
                        int next = mid + 1;
                        mid = low;
                        low = next;
                    } else {
                        mid--;
                        high = mid;
                    }
                }
                // The chosen size is cut by a tenth as a margin, so 40 becomes 36.
                fittedSize = (int) (0.9f * ((float) availableSizes[mid]));
            }
            applyTextSize(fittedSize);
            Rect rect2 = new Rect();
            this.textPaint.getTextBounds(getText().toString().toCharArray(), 0, getText().length(), rect2);
            // The width becomes the drawn bounds of the whole text at the fitted size plus
            // horizontal padding. The height is taken from the spec as it is.
            setMeasuredDimension(getPaddingRight() + getPaddingLeft() + rect2.width(), heightSize);
        }
    }

    @Override
    public void setTextColor(int i) {
        super.setTextColor(i);
    }

    public void setTextColor(Gradient gradient) {
        this.gradientColor = gradient;
        if (gradient == null || gradient.isEmpty()) {
            // -1 is the color int 0xFFFFFFFF, opaque white.
            setTextColor(-1);
        } else if (gradient.colors.length == 1) {
            boolean z = getCurrentTextColor() == gradient.getFirstColor();
            setTextColor(gradient.getFirstColor());
            // When the color is unchanged, a redraw is requested explicitly so onDraw runs and
            // clears a shader left by an earlier multi-color gradient.
            if (z) {
                invalidate();
            }
        } else {
            // No solid color is set here; the redraw lets onDraw build the shader from the new
            // colors.
            invalidate();
        }
    }

    @Override
    public void setMaxLines(int i) {
        super.setMaxLines(i);
        this.storedMaxLines = i;
    }

    public void setAutoLineEnable(boolean z) {
        this.autoLineEnabled = z;
    }

    public final RectF textBounds = new RectF();
}
