/*
 * Draws a continuous ring progress indicator: a border circle, an optional full background ring,
 * and a round-capped progress arc whose sweep is proportional to mProgress over mProgressMax. The
 * ring is fitted to a square of the view's smaller side, centered in the larger one, and inset by
 * half the stroke width. The start angle comes from mDirection. The border paint's glow, alpha and
 * color are set afresh on each call before drawing.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs
import kotlin.math.min

class TypeCircleProgressLayer(context: Context): AbsProgressViewLayer(context) {

    private fun drawCircle(viewAttrs: ViewAttrs, canvas: Canvas) {
        val w = viewAttrs.width
        val h = viewAttrs.height
        val edge = min(w, h)
        val radius = edge.toFloat()
        val spacing = radius * viewAttrs.mSpacingPerc
        val roundRadius = if (viewAttrs.mRoundRadiusPerc > 0f) {
            radius * viewAttrs.mRoundRadiusPerc
        } else {
            viewAttrs.mRoundRadius
        }
        // A positive mBorderWidthPerc scales with the smaller side (held in radius), so 0.1 on a
        // 200 px side gives a 20 px stroke; otherwise mBorderWidth is used.
        val borderWidth = if (viewAttrs.mBorderWidthPerc > 0f) {
            radius * viewAttrs.mBorderWidthPerc
        } else {
            viewAttrs.mBorderWidth
        }

        val extendOffsetX = (w - edge) / 2.0f
        val extendOffsetY = (h - edge) / 2.0f

        val rectF = RectF(extendOffsetX, extendOffsetY, extendOffsetX + radius, extendOffsetY + radius)
        // The half-stroke inset keeps the centered stroke inside the square.
        rectF.left += borderWidth * 0.5f
        rectF.top += borderWidth * 0.5f
        rectF.bottom -= borderWidth * 0.5f
        rectF.right -= borderWidth * 0.5f

        // Canvas angles run clockwise, so 1 starts at the right, 2 at the bottom, 3 at the left
        // and anything else at the top.
        val originAngle = when(viewAttrs.mDirection){
            1 -> 0f
            2 -> 90f
            3 -> 180f
            else -> 270f
        }

        if (viewAttrs.mBorderShining) {
            // A SOLID blur keeps the stroke opaque and adds a glow of stroke width outside it.
            val shiningFilter = BlurMaskFilter(borderWidth, BlurMaskFilter.Blur.SOLID)
            viewAttrs.mBorderPaint.maskFilter = shiningFilter
        } else {
            viewAttrs.mBorderPaint.maskFilter = null
        }
        val gradientRadius = rectF.width() / 2
        viewAttrs.mBorderPaint.strokeWidth = borderWidth
        // Alpha is reset before the branches because only the partial-opacity branch lowers it,
        // and the paint persists in viewAttrs.
        viewAttrs.mBorderPaint.alpha = 255
        // The border gradient comes first, then the progress gradient at partial alpha when 0 <
        // mBorderOpacity < 1, else the solid border color, or 0 when it is null.
        if (viewAttrs.mBorderGradientColor != null) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderGradientColor, rectF, originAngle, true)
        } else if (viewAttrs.mBorderOpacity > 0 && viewAttrs.mBorderOpacity < 1) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mGradientColor, rectF, originAngle, true)
            viewAttrs.mBorderPaint.alpha = (255 * viewAttrs.mBorderOpacity).toInt()
        } else {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderColor?:0)
        }
        canvas.drawCircle(rectF.left + rectF.width()/2, rectF.top + rectF.height()/2, gradientRadius, viewAttrs.mBorderPaint)

        // The sweep is proportional, so 25 of 100 gives 90 degrees; float division keeps partial
        // degrees.
        val sweepAngle = viewAttrs.mProgress.toFloat()/viewAttrs.mProgressMax*360
        viewAttrs.mProgressPaint.style = Paint.Style.STROKE
        // Round caps extend past the arc ends by half the stroke width.
        viewAttrs.mProgressPaint.strokeCap = Paint.Cap.ROUND
        viewAttrs.mProgressPaint.strokeWidth = borderWidth
        setPaintColor(viewAttrs.mProgressPaint, viewAttrs.mGradientColor, rectF, originAngle, true)
        // The background ring is drawn before the arc so the progress arc paints over it.
        if (viewAttrs.mBgColor != 0) {
            viewAttrs.mBgPaint.style = Paint.Style.STROKE
            viewAttrs.mBgPaint.strokeCap = Paint.Cap.ROUND
            viewAttrs.mBgPaint.strokeWidth = borderWidth
            setPaintColor(viewAttrs.mBgPaint, viewAttrs.mBgColor)
            canvas.drawArc(rectF, originAngle, 360f, false, viewAttrs.mBgPaint)
        }
        canvas.drawArc(rectF, originAngle, sweepAngle, false, viewAttrs.mProgressPaint)
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawCircle(viewAttrs, canvas)
    }
}
