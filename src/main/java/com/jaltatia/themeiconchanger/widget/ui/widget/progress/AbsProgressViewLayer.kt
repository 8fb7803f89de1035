/*
 * Serves as the base for layers drawn by a progress view, turning GradientColor values into Paint
 * shaders or plain colors. Each paint setter first tries to build a gradient shader and, when that
 * yields null, falls back to the first color, or white when there is none. A gradient needs at
 * least two colors, so a single color always becomes a flat paint color. Subclasses override the
 * visibility, size and draw hooks, which receive ViewAttrs; the base onDraw clears the progress
 * paint's shader and color filter.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor

open class AbsProgressViewLayer(open val context: Context) {

    /**
     * A gradient is used when color has two or more entries; otherwise only paint.color is set.
     */
    fun setPaintArcColor(paint: Paint, color: GradientColor?, rectF: RectF, startAngle: Float = 0f, sweepAngle: Float) {
        color2ArcSweepGradient(color, rectF, startAngle, sweepAngle)?.let {
            paint.shader = it
        } ?: run {
            paint.color = color2ColorInt(color)
        }
    }

    fun setPaintColor(paint: Paint, color: Int) {
        paint.color = color
    }

    /**
     * isSweep picks a sweep gradient rotated by angle; otherwise a linear gradient follows the
     * color's direction inside rectF.
     */
    fun setPaintColor(paint: Paint, color: GradientColor?, rectF: RectF, angle: Float=0f, isSweep:Boolean=false) {
        val shader = if (isSweep) color2SweepGradient(color, rectF, angle) else color2LinearGradient(color, rectF)
        shader?.let {
            paint.shader = it
        } ?: run {
            paint.color = color2ColorInt(color)
        }
    }

    fun color2LinearGradient(color: GradientColor?, w: Float, h: Float): LinearGradient? {
        // The range check means at least two colors; null, empty or single-color input gives null.
        return if (color != null && color.colors != null && color.colors.size in 2..Int.MAX_VALUE) {
            val rect = color.direction.getRect(w, h)
            // positions is passed as is; a null array spaces the colors evenly.
            LinearGradient(rect.left, rect.top, rect.right, rect.bottom, color.colors, color.positions, Shader.TileMode.CLAMP)
        } else {
            null
        }
    }

    open fun color2LinearGradient(color: GradientColor?, rectF: RectF): LinearGradient? {
        return if (color != null && color.colors != null && color.colors.size in 2..Int.MAX_VALUE) {
            val rect = color.direction.getRect(rectF)
            LinearGradient(rect.left, rect.top, rect.right, rect.bottom, color.colors, color.positions, Shader.TileMode.CLAMP)
        } else {
            null
        }
    }

    /**
     * The first color is appended as a last stop so the sweep closes without a seam, e.g. [red,
     * blue] becomes [red, blue, red], evenly spaced at 0, 0.5 and 1 because positions is null. The
     * shader is then rotated by angle around the centre.
     */
    open fun color2SweepGradient(color: GradientColor?, rectF: RectF, angle: Float): SweepGradient? {
        return if (color != null && color.colors != null && color.colors.size in 2..Int.MAX_VALUE) {
            val rect = color.direction.getRect(rectF)
            val cx = rect.left + rect.width() / 2
            val cy = rect.top + rect.width() / 2
            val colorStops = kotlin.IntArray(color.colors.size + 1) {
                if (it < color.colors.size) {
                    color.colors[it]
                } else {
                    color.firstColor
                }
            }
            val positions: kotlin.FloatArray? = null
            val shaderToUse = SweepGradient(cx, cy, colorStops, positions)
            val mShaderMatrix = Matrix()
            mShaderMatrix.setRotate(angle, cx, cy)
            shaderToUse.setLocalMatrix(mShaderMatrix)
            shaderToUse
        } else {
            null
        }
    }

    fun color2ArcSweepGradient(color: GradientColor?, rectF: RectF, startAngle: Float, sweepAngle: Float): SweepGradient? {
        return if (color != null && color.colors != null && color.colors.size in 2..Int.MAX_VALUE) {
            val cx = (rectF.left + rectF.right) / 2
            val cy = (rectF.top + rectF.bottom) / 2
            val positions = color.colors.let {
                // Each stop is placed at sweepAngle/360/(n+1) steps, so the last one stays short
                // of the arc's end. For sweepAngle 180 and two colors the step is 0.5/3 ≈ 0.167,
                // giving stops 0.167 and 0.333.
                val sweep = sweepAngle / 360 / (it.size + 1)
                val positions = FloatArray(it.size)
                for (i in positions.indices) {
                    positions[i] = sweep * (i + 1)
                }
                positions
            }
            val shaderToUse = SweepGradient(cx, cy, color.colors, positions)
            val mShaderMatrix = Matrix()
            // Turns the gradient's zero position back by a twentieth of the sweep from startAngle;
            // startAngle 90 with sweepAngle 200 rotates by 80 degrees.
            mShaderMatrix.setRotate(startAngle - sweepAngle / 20, cx, cy)
            shaderToUse.setLocalMatrix(mShaderMatrix)
            shaderToUse
        } else {
            null
        }
    }

    /**
     * Null or empty color lists give white.
     */
    fun color2ColorInt(color: GradientColor?): Int {
        return if (color != null && color.colors != null && color.colors.size >= 1) {
            color.colors[0]
        } else {
            Color.WHITE
        }
    }

    fun color2ColorFilter(color: GradientColor?): ColorFilter? {
        // SRC_ATOP tints only pixels already drawn, keeping their alpha, with the flat color.
        return PorterDuffColorFilter(color2ColorInt(color), PorterDuff.Mode.SRC_ATOP)
    }

    open fun onVisibility(viewAttrs: ViewAttrs, visible: Boolean) {
    }

    open fun onSizeChanged(viewAttrs: ViewAttrs, w: Int, h: Int, oldw: Int, oldh: Int) {
    }

    open fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        // Clears a shader or filter left from an earlier draw, so subclasses start from a plain
        // progress paint.
        viewAttrs.mProgressPaint.shader = null
        viewAttrs.mProgressPaint.colorFilter = null
        viewAttrs.mBorderPaint.strokeWidth
    }
}
