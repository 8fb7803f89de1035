/*
 * Draws a colour swatch preview: it fills the padded bounds with a gradient or a solid colour in
 * one of four shapes, can outline the shape in the swatch's fallback colour, and when checked
 * strokes a selection ring around the whole view. onSizeChanged sets bounds, which onDraw reads.
 * The single paint is reconfigured at each step because style, shader, colour and alpha carry over
 * between steps and between draws. The setters change state and request a redraw.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.DeviceUtils;
import com.jaltatia.themeiconchanger.R;

import ui.gradient.ColorManager;
import ui.gradient.Gradient;

public class MwColorPreviewView extends View {
    /**
     * Padded content area, set in onSizeChanged; it stays empty until the first size change.
     */
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int shapeType;
    /**
     * Corner radius in px; a negative value switches to cornerRadiusRatio times the shorter side.
     */
    public float cornerRadius;
    public float cornerRadiusRatio;
    public boolean checked;
    /**
     * Stroke width of the selection ring; the ring is not drawn when this is 0 or less.
     */
    public float borderWidth;
    /**
     * Ring colour when non-zero; 0 makes the ring take its colour from the swatch.
     */
    public int solidColor;
    public boolean drawBorder;
    public float alpha;
    public int fallbackColor;
    /**
     * Stroke width of shape 4, as a fraction of the bounds height.
     */
    public float strokeRatio;
    /**
     * Gradient to preview; when it is null, fallbackColor (if non-zero) fills the shape instead.
     */
    public Gradient swatch;

    public MwColorPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.MwColorPreviewView, 0, 0);

            // shape type
            int shapeTypeIndex = typedArray.getInt(3, 0);
            // Indices 1 to 3 map to shape codes 2 rounded rectangle, 3 circle and 4 stroked
            // rounded rectangle; 0 and any other value give 1, a plain rectangle.
            if (shapeTypeIndex == 1) {
                shapeType = 2;
            } else if (shapeTypeIndex == 2) {
                shapeType = 3;
            } else if (shapeTypeIndex == 3) {
                shapeType = 4;
            } else {
                shapeType = 1;
            }

            checked = typedArray.getBoolean(7, false);
            solidColor = typedArray.getColor(0, 0);
            borderWidth = typedArray.getDimension(1, 3.0f);
            cornerRadius = typedArray.getDimension(8, -1.0f);
            cornerRadiusRatio = typedArray.getFloat(9, 0);
            strokeRatio = typedArray.getFloat(10, 0);
            drawBorder = typedArray.getBoolean(5, true);
            alpha = typedArray.getFloat(2, 1.0f);
            // Opacity is capped at 1 so that alpha * 255 stays within a byte.
            alpha = Math.min(alpha, 1.0f);

            // A non-negative index selects a palette from ColorManager; the default of -1 leaves
            // swatch null.
            int colorIndex = typedArray.getInteger(6, -1);
            if (colorIndex >= 0) {
                final ColorManager colorManager = ColorManager.getInstance();
                swatch = colorManager.findPalette(colorIndex);
            } else {
                swatch = null; // not use the color manager
            }

            fallbackColor = typedArray.getColor(4, 0);

            typedArray.recycle();
        }
    }

    /**
     * Returns null for a missing swatch or for fewer than two colours, which LinearGradient cannot
     * take. Otherwise the swatch's angle gives the start and end points for the given size, and
     * colours are clamped beyond those points.
     */
    @Nullable
    public static LinearGradient createGradient(
            @Nullable Gradient swatch,
            float width,
            float height) {
        if (swatch == null || swatch.colors == null || swatch.colors.length < 2) {
            return null;
        }

        RectF r = swatch.angle.toRect(width, height);
        return new LinearGradient(
                r.left,
                r.top,
                r.right,
                r.bottom,
                swatch.colors,
                swatch.positions,
                Shader.TileMode.CLAMP
        );
    }

    /**
     * Paints in three passes (fill, optional default border, selection ring) and leaves the paint
     * in whatever state the last pass set.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF parent = new RectF();
        parent.right = getWidth();
        parent.bottom = getHeight();

        RectF b = this.bounds;
        canvas.save();

        // Nothing is filled when there is neither a swatch nor a fallback colour.
        if (swatch != null || fallbackColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            // Clears any shader left over from a previous pass or draw.
            paint.setShader(null);
            if (swatch != null) {
                LinearGradient gradient = createGradient(
                        swatch,
                        b.width(),
                        b.height());
                if (gradient != null) {
                    paint.setShader(gradient);
                } else {
                    paint.setShader(null);
                    // With fewer than two colours the fill is the first colour, or opaque white
                    // when there are none.
                    paint.setColor((swatch != null && swatch.colors != null && swatch.colors.length >= 1) ? swatch.colors[0]
                            : 0xFFFFFFFF);
                }

                // Alpha is set after the colour because setColor replaces it; alpha 0.5 gives 127.
                // A transparent swatch keeps its shape but draws nothing.
                if (swatch.type == Gradient.TRANSPARENT.type) {
                    // Transparent
                    paint.setAlpha(0);
                } else {
                    paint.setAlpha((int) (alpha * 255));
                }
            } else {
                paint.setColor(fallbackColor);
                paint.setAlpha((int) (alpha * 255));
            }

            if (shapeType == 3) {
                // oval
                canvas.drawCircle(
                        (b.left + b.right) / 2.0f,
                        (b.top + b.bottom) / 2.0f,
                        Math.min(b.width(), b.height()) / 2.0f,
                        paint);
            } else if (shapeType == 2) {
                // radius rect
                float min = Math.min(b.width(), b.height());

                float rx = cornerRadius;
                float ry = cornerRadius;
                // A negative radius means the ratio is used; a ratio of 0.5 on 40x40 bounds gives
                // a radius of 20, which fully rounds the corners.
                if (cornerRadius < 0) { // use ratio
                    rx = cornerRadiusRatio * min;
                    ry = cornerRadiusRatio * min;
                }

                canvas.drawRoundRect(new RectF(b), rx, ry, paint);
            } else if (shapeType == 4) {
                // radius border rect
                float min = Math.min(b.width(), b.height());
                float rx = cornerRadius;
                float ry = cornerRadius;
                if (cornerRadius < 0) { // use ratio
                    rx = cornerRadiusRatio * min;
                    ry = cornerRadiusRatio * min;
                }
                // The stroke grows with the height, and the rect is inset by half the stroke so
                // the stroke's outer edge meets the bounds; height 40 and ratio 0.1 give a 4 px
                // stroke inset by 2 px.
                float stroke = strokeRatio * b.height();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                canvas.drawRoundRect(
                        new RectF(b.left + stroke / 2.0f, b.top + stroke / 2.0f, b.right - stroke / 2.0f,
                                b.bottom - stroke / 2.0f), rx, ry, paint);
            } else {
                canvas.drawRect(b, paint);
            }
        }

        // paint default border.
        canvas.save();
        // Drawn only when the swatch has a non-zero fallback colour, as a 0.5 dp opaque outline;
        // shape 4 gets a plain rectangle here.
        if (drawBorder && swatch != null && swatch.fallbackColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(swatch.fallbackColor);
            paint.setStrokeWidth(DeviceUtils.dpToPx(this.getContext(), 0.5f));
            paint.setShader(null);
            paint.setAlpha(255);
            if (shapeType == 3) {
                canvas.drawCircle(
                        (b.left + b.right) / 2.0f,
                        (b.top + b.bottom) / 2.0f,
                        Math.min(b.width(), b.height()) / 2.0f,
                        paint);
            } else if (shapeType == 2) {
                // radius rect
                float min = Math.min(b.width(), b.height());
                float rx = cornerRadius;
                float ry = cornerRadius;
                if (cornerRadius < 0) { // use ratio
                    rx = cornerRadiusRatio * min;
                    ry = cornerRadiusRatio * min;
                }
                canvas.drawRoundRect(b, rx, ry, paint);
            } else {
                canvas.drawRect(b, paint);
            }
        }

        // paint selected border.
        canvas.save();
        // Ring colour order: solidColor, then the swatch's fallback colour, then its single
        // colour, then a gradient across the whole view. With no swatch, or a swatch with no
        // colours, the method returns without drawing a ring.
        if (checked && !(borderWidth <= 0)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(null);
            if (solidColor == 0) {
                if (swatch != null && swatch.fallbackColor != 0) {
                    paint.setShader(null);
                    paint.setColor(swatch.fallbackColor);
                } else if (swatch != null && swatch.colors != null && swatch.colors.length == 1) {
                    paint.setShader(null);
                    paint.setColor(swatch.colors[0]);
                } else if (swatch == null) {
                    return;
                } else if (swatch.colors == null || swatch.colors.length < 2) {
                    return;
                } else {
                    LinearGradient gradient = createGradient(swatch, parent.width(), parent.height());
                    paint.setShader(gradient);
                }
            } else {
                paint.setShader(null);
                paint.setColor(solidColor);
            }

            paint.setStrokeWidth(borderWidth);
            paint.setAlpha(255);

            // Insetting by half the stroke keeps the ring inside the view; a 3 px ring in a 48 px
            // view runs from 1.5 to 46.5.
            parent.left += borderWidth / 2;
            parent.top += borderWidth / 2;
            parent.right -= borderWidth / 2;
            parent.bottom -= borderWidth / 2;

            if (shapeType == 3) {
                canvas.drawCircle(
                        (parent.left + parent.right) / 2.0f,
                        (parent.top + parent.bottom) / 2.0f,
                        Math.min(parent.width(), parent.height()) / 2.0f,
                        paint);
            } else if (shapeType == 2) {
                // radius rect
                float min = Math.min(parent.width(), parent.height());
                float rx = cornerRadius;
                float ry = cornerRadius;
                if (cornerRadius < 0) { // use ratio
                    rx = cornerRadiusRatio * min;
                    ry = cornerRadiusRatio * min;
                }
                canvas.drawRoundRect(parent, rx, ry, paint);
            } else {
                canvas.drawRect(parent, paint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF b = this.bounds;
        // Bounds exclude padding, while the selection ring ignores padding and uses the full view.
        b.left = getPaddingLeft();
        b.top = getPaddingTop();
        b.right = w - getPaddingRight();
        b.bottom = h - getPaddingBottom();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setColor(Gradient palette) {
        // The new palette drives the fill, the border and the ring on the next draw.
        this.swatch = palette;
        invalidate();
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }
}
