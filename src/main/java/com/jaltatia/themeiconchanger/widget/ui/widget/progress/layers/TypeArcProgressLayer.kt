/*
 * Draws progress as a short curved bar cut from a large circle whose center sits on one edge of
 * the view. drawARC fits a square into the view, derives the border width, then picks the pivot
 * edge and the start and sweep angles from mDirection. It paints a thick track arc into an
 * offscreen layer and erases its middle with a transparent SRC_OUT stroke, leaving two thin
 * outlines, then draws an optional full background circle and finally the progress arc scaled by
 * mProgress over mProgressMax. Stroke, cap, color and mask filter on the shared ViewAttrs paints
 * are rewritten on each draw.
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
import android.text.TextPaint

import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

class TypeArcProgressLayer(context: Context) : AbsProgressViewLayer(context) {

    private fun drawARC(viewAttrs: ViewAttrs, canvas: Canvas) {
        var viewWidth = viewAttrs.width
        var viewHeight = viewAttrs.height

        val viewSize = Math.min(viewWidth, viewHeight).toFloat()
        val spacing = viewAttrs.mSpacingPerc * viewSize
        // A positive mBorderWidthPerc wins over the fixed mBorderWidth; with a viewSize of 200 and
        // a perc of 0.1 the width is 20.
        val borderWidth = if (viewAttrs.mBorderWidthPerc > 0.0f) {
            viewSize * viewAttrs.mBorderWidthPerc
        } else {
            viewAttrs.mBorderWidth
        }
        val left: Float = ((viewWidth - viewSize) / 2.0f).toFloat()
        val top: Float = ((viewHeight - viewSize) / 2.0f).toFloat()
        val oval: RectF = RectF(left, top, left + viewSize, top + viewSize)

        // Insets the square by half the border width so a stroke of borderWidth centered on it
        // stays inside the square.
        oval.left += borderWidth / 2.0f
        oval.top += borderWidth / 2.0f
        oval.right -= borderWidth / 2.0f
        oval.bottom -= borderWidth / 2.0f

        val ovalExceptPadding = viewSize - borderWidth

        var rndArcDegreesRest = 0.0f
        var rndArcBeginOffsetDegrees = 0.0f
        var arcAroundCenterX = 0.0f
        var arcAroundCenterY = 0.0f
        // oval is a square of side ovalExceptPadding, so every branch computes acos(0.5), about 60
        // degrees; the arc starts at the branch's base angle plus a and sweeps 180 - 2a, about 60
        // degrees, centered on the direction pointing from the pivot edge into the view.
        when (viewAttrs.mDirection) {
            1 -> {
                arcAroundCenterX = oval.left
                arcAroundCenterY = (oval.top + oval.bottom) / 2.0f
                val a: Float = (Math.acos(
                    (oval.height() / 2.0) / ovalExceptPadding
                ) * 180 / Math.PI).toFloat()
                // Base 270 plus a gives a start near 330, so the arc spans about 330 to 390,
                // around the rightward direction; toInt truncates the start to whole degrees.
                rndArcBeginOffsetDegrees = (270 + a).toInt() % 361.toFloat()
                rndArcDegreesRest = 180 - 2 * a
            }
            2 -> {
                arcAroundCenterX = (oval.left + oval.right) / 2.0f
                arcAroundCenterY = oval.top
                val a: Float = (Math.acos(
                    (oval.width() / 2.0) / ovalExceptPadding
                ) * 180 / Math.PI).toFloat()
                rndArcBeginOffsetDegrees = (0 + a).toInt() % 361.toFloat()
                rndArcDegreesRest = 180 - 2 * a
            }
            3 -> {
                arcAroundCenterX = oval.right
                arcAroundCenterY = (oval.top + oval.bottom) / 2.0f
                val a: Float = (Math.acos(
                    (oval.height() / 2.0) / ovalExceptPadding
                ) * 180 / Math.PI).toFloat()
                rndArcBeginOffsetDegrees = (90 + a).toInt() % 361.toFloat()
                rndArcDegreesRest = 180 - 2 * a
            }
            else -> {
                arcAroundCenterX = (oval.left + oval.right) / 2.0f
                arcAroundCenterY = oval.bottom
                val a: Float = (Math.acos(
                    (oval.width() / 2.0) / ovalExceptPadding
                ) * 180 / Math.PI).toFloat()
                rndArcBeginOffsetDegrees = (180 + a).toInt() % 361.toFloat()
                rndArcDegreesRest = 180 - 2 * a
            }
        }

        // A SOLID blur as wide as the border adds a glow outside the stroke; otherwise the filter
        // is cleared, because the shared paint would keep it across draws.
        if (viewAttrs.mBorderShining) {
            val blurMaskFilter = BlurMaskFilter(borderWidth, BlurMaskFilter.Blur.SOLID)
            viewAttrs.mBorderPaint.setMaskFilter(blurMaskFilter)
        } else {
            viewAttrs.mBorderPaint.setMaskFilter(null as BlurMaskFilter?)
        }

        viewAttrs.mBorderPaint.strokeCap = Paint.Cap.ROUND
        // Alpha is reset because the opacity branch lowers it and the paint keeps it between
        // draws; with an opacity of 0.3 that branch sets alpha 76, and a null border color falls
        // back to 0.
        viewAttrs.mBorderPaint.alpha = 255
        if (viewAttrs.mBorderGradientColor != null) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderGradientColor, oval, rndArcBeginOffsetDegrees, true)
        } else if (viewAttrs.mBorderOpacity > 0.0f && viewAttrs.mBorderOpacity < 1.0f) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mGradientColor, oval, rndArcBeginOffsetDegrees, true)
            viewAttrs.mBorderPaint.alpha = (viewAttrs.mBorderOpacity * 255.0f).toInt()
        } else {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderColor ?: 0)
        }

        val rndArcOval: RectF
        // The arc circle has a radius of ovalExceptPadding minus half the border, centered on the
        // pivot point; a viewSize of 200 and a border of 20 give a radius of 170.
        val rndArcRadius: Float = ovalExceptPadding - borderWidth / 2
        val rndArcViewWidth: Float = rndArcRadius
        val rndArcViewHeight: Float = rndArcRadius
        rndArcOval = RectF()
        rndArcOval.left = arcAroundCenterX - rndArcViewWidth
        rndArcOval.top = arcAroundCenterY - rndArcViewHeight
        rndArcOval.right = arcAroundCenterX + rndArcViewWidth
        rndArcOval.bottom = arcAroundCenterY + rndArcViewHeight
        // The track is twice the border width and the clearing stroke is spacing + 4/3 of the
        // border, so with a border of 30 and no spacing a 60-wide track loses its middle 40,
        // leaving two 10-wide outlines.
        viewAttrs.mBorderPaint.strokeWidth = borderWidth * 2.0f
        // The offscreen layer starts transparent, so the SRC_OUT erase affects only the track
        // drawn into it, not what is already on the canvas.
        var compositeID = canvas.saveLayer(0.0f, 0.0f, viewWidth.toFloat(), viewHeight.toFloat(), Paint())
        canvas.drawArc(rndArcOval, rndArcBeginOffsetDegrees, rndArcDegreesRest, false, viewAttrs.mBorderPaint)
        val clearPaint = Paint(viewAttrs.mBorderPaint)
        clearPaint.color = Color.TRANSPARENT
        clearPaint.strokeWidth = spacing + borderWidth * 2.0f * 2.0f / 3.0f
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        canvas.drawArc(rndArcOval, rndArcBeginOffsetDegrees, rndArcDegreesRest, false, clearPaint)
        clearPaint.xfermode = null as PorterDuffXfermode?
        canvas.restoreToCount(compositeID)
        // Drawn after the layer is restored so the erase does not touch it; the 360-degree sweep
        // makes it a full circle around the pivot.
        if (viewAttrs.mBgColor != 0) {
            viewAttrs.mBgPaint.style = Paint.Style.STROKE
            viewAttrs.mBgPaint.strokeCap = Paint.Cap.ROUND
            viewAttrs.mBgPaint.strokeWidth = borderWidth
            setPaintColor(viewAttrs.mBgPaint, viewAttrs.mBgColor)
            canvas.drawArc(rndArcOval, rndArcBeginOffsetDegrees, 360.0f, false, viewAttrs.mBgPaint)
        }

        viewAttrs.mProgressPaint.style = Paint.Style.STROKE
        viewAttrs.mProgressPaint.strokeCap = Paint.Cap.ROUND
        viewAttrs.mProgressPaint.strokeWidth = borderWidth
        setPaintArcColor(
            viewAttrs.mProgressPaint,
            viewAttrs.mGradientColor,
            rndArcOval,
            rndArcBeginOffsetDegrees,
            rndArcDegreesRest
        )
        // The sweep scales the available arc by progress, so 50 of 100 over a 60-degree arc sweeps
        // 30 degrees; one border width is narrower than the cleared gap, so the bar sits between
        // the outlines.
        canvas.drawArc(rndArcOval, rndArcBeginOffsetDegrees, viewAttrs.mProgress*rndArcDegreesRest/viewAttrs.mProgressMax, false, viewAttrs.mProgressPaint)

        val textPaint = android.text.TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.setTextSize(borderWidth*1.5f)
        textPaint.textAlign = Paint.Align.CENTER

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE)
        if (viewAttrs.mBorderGradientColor != null) {
            setPaintColor(textPaint, viewAttrs.mBorderGradientColor, oval)
        } else {
            setPaintColor(textPaint, viewAttrs.mBorderColor ?: -1)
        }

    }

    /**
     * Runs the base onDraw first, so the arc is drawn over whatever it paints.
     */
    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawARC(viewAttrs, canvas)
    }
}
