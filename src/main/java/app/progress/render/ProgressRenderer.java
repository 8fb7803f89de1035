/*
 * Base for progress renderers, with static helpers that turn a Gradient into a shader on a Paint.
 * applyGradient picks a rotated sweep or a linear gradient, and applySweepGradient spreads colors
 * over only part of a circle. Both fall back to a solid color when no shader can be built.
 * resetPaint clears what those helpers leave on the fill paint, and the size and style hooks do
 * nothing until a subclass overrides them.
 */
package app.progress.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import ui.gradient.Gradient;

public abstract class ProgressRenderer {

    public final Context context;

    public ProgressRenderer(Context context) {
        this.context = context;
    }


    /**
     * The clockwise flag chooses sweep over linear. A sweep is rotated by currentAngle degrees
     * about its center, while the linear branch ignores currentAngle. Both branches need a scheme
     * with at least two colors to build a shader.
     */
    public static void applyGradient(Paint paint, Gradient gradientScheme, 
                                     RectF progressRect, float currentAngle, boolean clockwise) {
        Shader shader = null;
        if (clockwise) {
            // Sweep gradient around the center of the mapped bounds
            if (gradientScheme != null) {
                int[] colors = gradientScheme.colors;
                if (colors != null && colors.length >= 2) {
                    RectF bounds = gradientScheme.angle.mapRect(progressRect);
                    float centerX = bounds.left + bounds.width() / 2f;
                    float centerY = bounds.top + bounds.width() / 2f;
                    // Adds one more slot that repeats the first color, so the sweep closes on it;
                    // with three colors, four go to the shader, spaced evenly.
                    int[] newColors = new int[colors.length + 1];
                    int index = 0;
                    for (int color : colors) {
                        newColors[index++] = color;
                    }
                    newColors[index] = gradientScheme.getFirstColor();

                    shader = new SweepGradient(centerX, centerY, newColors, null);

                    Matrix gradientMatrix = new Matrix();
                    gradientMatrix.setRotate(currentAngle, centerX, centerY);
                    shader.setLocalMatrix(gradientMatrix);
                }
            }
        } else {
            // Linear gradient across the mapped bounds
            if (gradientScheme != null) {
                int[] colors = gradientScheme.colors;
                if (colors != null && colors.length >= 2) {
                    RectF bounds = gradientScheme.angle.mapRect(progressRect);
                    // Uses the scheme's own positions array, unlike the sweep branch, which passes
                    // null so its colors are spaced evenly.
                    shader = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom,
                            gradientScheme.colors, gradientScheme.positions,
                            Shader.TileMode.CLAMP);
                }
            }
        }

        if (shader != null) {
            paint.setShader(shader);
        } else {
            // Fallback to solid color or default color
            int color = -1;
            if (gradientScheme != null) {
                int[] colors2 = gradientScheme.colors;
                if (colors2 != null && colors2.length >= 1) {
                    color = colors2[0];
                }
            }
            paint.setColor(color);
        }
    }

    public static void applySweepGradient(Paint paint, Gradient gradientScheme, RectF rect, float startAngle, float sweepAngle) {
        Shader shader = null;
        if (gradientScheme != null) {
            int[] colors = gradientScheme.colors;
            if ((colors != null) && (colors.length >= 2)) {

                float cx = (rect.left + rect.right) / 2;
                float cy = (rect.top + rect.bottom) / 2;

                float sw = sweepAngle;

                // Each color i gets position (i+1) * sweepAngle / 360 / (count+1). With a 180
                // degree sweep and three colors the step is 0.5 / 4 = 0.125, giving 0.125, 0.25
                // and 0.375, so the colors crowd into the start of the arc.
                float[] pos = new float[colors.length];

                float ang = sw / 360;

                float fang = ang / (colors.length + 1);

                int index = 0;

                for (int i = 0; i < pos.length; i++) {
                    index++;
                    pos[i] = fang * index;
                }
                shader = new SweepGradient(cx, cy, colors, pos);

                Matrix gradientMatrix = new Matrix();
                // The rotation backs the gradient off from startAngle by a twentieth of the sweep:
                // startAngle 90 with sweep 180 rotates by 81 degrees.
                gradientMatrix.setRotate(startAngle - sw / 20, cx, cy);
                shader.setLocalMatrix(gradientMatrix);
            }
        }

        // As in applyGradient, fewer than two colors gives a solid color: the first color if there
        // is one, otherwise white.
        if (shader != null) {
            paint.setShader(shader);
        } else {
            // Fallback to solid color or default color
            int defaultColor = Color.WHITE;
            if (gradientScheme != null && gradientScheme.colors != null && gradientScheme.colors.length >= 1) {
                defaultColor = gradientScheme.colors[0];
            }
            paint.setColor(defaultColor);
        }
    }

    public static void setSolidColor(int color, Paint paint) {
        paint.setColor(color);
    }


    /**
     * Removes any shader and color filter from the fill paint, so a later plain setColor shows
     * instead of a shader left by an earlier gradient call. The text and stroke paints keep their
     * settings.
     */
    public void resetPaint(ProgressAttrs attrs, Canvas canvas) {
        Paint fillPaint = attrs.fillPaint;
        Paint strokePaint = attrs.strokePaint;

        fillPaint.setShader(null);
        fillPaint.setColorFilter(null);
        strokePaint.getStrokeWidth();

    }


    /**
     * Default hook that does nothing; subclasses override it to react to new view sizes.
     */
    public void onSizeChanged(ProgressAttrs attrs, int w, int h) {

    }

    /**
     * Default hook that does nothing; subclasses override it when the style attributes change.
     */
    public void onStyleChanged(ProgressAttrs attrs, boolean animateColorChange) {

    }

}
