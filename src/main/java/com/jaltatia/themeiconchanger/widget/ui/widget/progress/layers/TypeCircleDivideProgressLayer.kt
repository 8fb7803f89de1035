/*
 * Draws a segmented ring progress indicator: a border circle, an optional full background ring,
 * and a progress arc that covers a whole number of equal segments. After that, spokes cut
 * transparent gaps between the segments. All of this is drawn inside one offscreen layer, so the
 * gap-cutting pass erases only what this layer drew. Sizes come from the view's smaller side,
 * centered in the larger one, and the start angle comes from mDirection.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class TypeCircleDivideProgressLayer(context: Context): AbsProgressViewLayer(context) {

    private fun drawCircleDivide(viewAttrs: ViewAttrs, canvas: Canvas) {
        val w = viewAttrs.width
        val h = viewAttrs.height
        val minSide = min(w, h)
        // A positive percentage takes priority over the absolute width: with minSide 200 and
        // mBorderWidthPerc 0.1 the stroke is 20 px; otherwise mBorderWidth is used as is.
        val borderWidth = if (viewAttrs.mBorderWidthPerc > 0f) {
            minSide * viewAttrs.mBorderWidthPerc
        } else {
            viewAttrs.mBorderWidth
        }
        // Centers a square of side minSide in the view, so a 300 by 200 view gives an x offset of
        // 50 and a y offset of 0.
        val extendOffsetX = (w - minSide) / 2.0f
        val extendOffsetY = (h - minSide) / 2.0f

        val rectF = RectF(extendOffsetX, extendOffsetY, extendOffsetX + minSide, extendOffsetY + minSide)
        // Strokes are centered on their path, so insetting by half the stroke keeps the whole ring
        // inside the square.
        rectF.left += borderWidth * 0.5f
        rectF.top += borderWidth * 0.5f
        rectF.bottom -= borderWidth * 0.5f
        rectF.right -= borderWidth * 0.5f

        // Canvas angles run clockwise from the positive x axis, so 1 starts at the right, 2 at the
        // bottom, 3 at the left and any other value at the top.
        val originAngle = when(viewAttrs.mDirection){
            1 -> 0f
            2 -> 90f
            3 -> 180f
            else -> 270f
        }

        if (viewAttrs.mBorderShining) {
            // A SOLID blur keeps the stroke opaque and adds a glow as wide as the stroke outside
            // it.
            val shiningFilter = BlurMaskFilter(borderWidth, BlurMaskFilter.Blur.SOLID)
            viewAttrs.mBorderPaint.maskFilter = shiningFilter
        } else {
            viewAttrs.mBorderPaint.maskFilter = null
        }
        viewAttrs.mBorderPaint.strokeWidth = borderWidth
        // Alpha is reset first because only the partial-opacity branch lowers it, and the paint
        // stays in viewAttrs between draws.
        viewAttrs.mBorderPaint.alpha = 255
        // The border gradient is tried first. Next comes the progress gradient at partial alpha
        // when 0 < mBorderOpacity < 1, so 0.3 gives 76. Last comes the solid border color, or 0
        // when it is null.
        if (viewAttrs.mBorderGradientColor != null) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderGradientColor, rectF, originAngle, true)
        } else if (viewAttrs.mBorderOpacity > 0 && viewAttrs.mBorderOpacity < 1) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mGradientColor, rectF, originAngle, true)
            viewAttrs.mBorderPaint.alpha = (255 * viewAttrs.mBorderOpacity).toInt()
        } else {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderColor?:0)
        }

        val radius = rectF.width() / 2
        // Everything below, including the spokes, goes into this layer and is composited on
        // restoreToCount, so the spokes do not erase what lies beneath the view.
        val l = canvas.saveLayer(0F, 0F, w.toFloat(), h.toFloat(), Paint())
        val cx = rectF.left + rectF.width() / 2
        val cy = rectF.top + rectF.width() / 2
        canvas.drawCircle(cx, cy, radius, viewAttrs.mBorderPaint)

        // A divide count below 1 is treated as 1, so the angle division below never divides by
        // zero.
        val divideCount = 1.coerceAtLeast(viewAttrs.mDivideCount)
        val startAngle = 360f / divideCount
        // Rounds the filled segment count up. With 8 segments at 30 of 100, the result is 8 - (0.7
        // * 8).toInt() = 8 - 5 = 3, so 2.4 segments show as 3. Zero progress gives 0 and full
        // progress gives 8.
        val progressDivideCount = divideCount - ((viewAttrs.mProgressMax.toFloat() - viewAttrs.mProgress) / viewAttrs.mProgressMax * divideCount ).toInt()

        if (viewAttrs.mBgColor != 0) {
            viewAttrs.mBgPaint.style = Paint.Style.STROKE
            viewAttrs.mBgPaint.strokeCap = Paint.Cap.ROUND
            viewAttrs.mBgPaint.strokeWidth = borderWidth
            setPaintColor(viewAttrs.mBgPaint, viewAttrs.mBgColor)
            // The background ring is drawn before the arc so the progress arc covers it.
            canvas.drawArc(rectF, originAngle, 360f, false, viewAttrs.mBgPaint)
        }

        // With 8 segments each spans 45 degrees, so 3 filled segments sweep 135 degrees from
        // originAngle.
        val sweepAngle = startAngle * progressDivideCount
        viewAttrs.mProgressPaint.style = Paint.Style.STROKE
        viewAttrs.mProgressPaint.strokeWidth = borderWidth
        setPaintColor(viewAttrs.mProgressPaint, viewAttrs.mGradientColor, rectF, originAngle, true)
        canvas.drawArc(rectF, originAngle, sweepAngle, false, viewAttrs.mProgressPaint)

        // Cut transparent gaps between the segments
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.color = Color.TRANSPARENT
        linePaint.strokeWidth = minSide * 0.05f
        // SRC_IN with a fully transparent source leaves zero alpha wherever the line lands, which
        // turns each spoke into a transparent gap.
        linePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Spokes run from the center past the ring's outer edge (radius plus half the stroke), so
        // each gap crosses the full stroke width.
        val borderRadius = borderWidth + radius
        // There is one spoke per segment boundary; with a single segment, one spoke still cuts the
        // ring at originAngle.
        for (i in 0 until divideCount) {
            // cos for x and sin for y follow the canvas angle convention, so spoke 0 lies at
            // originAngle.
            val startRadian = (originAngle + i * startAngle) * Math.PI / 180
            val sx = cx + borderRadius * cos(startRadian)
            val sy = cy + borderRadius * sin(startRadian)
            canvas.drawLine(cx, cy, (sx + 1).toFloat(), (sy + 1).toFloat(), linePaint)
        }
        // Composites the layer, gaps included, back onto the canvas.
        canvas.restoreToCount(l)
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawCircleDivide(viewAttrs, canvas)
    }
}
