/*
 * Draws a rectangular fill progress bar with rounded corners: an optional background rounded rect,
 * then a full rounded rect in the gradient's first color that is partly erased to leave only the
 * filled fraction. The drawing area is the whole view, inset by the border width (doubled when
 * shining) if a border color or gradient is set, and then by the spacing. The erase runs inside an
 * offscreen layer, so it removes only the progress fill and leaves the background visible.
 * mDirection chooses which edge the fill grows from.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs
import kotlin.math.min

class TypeHalfRoundRectProgressLayer(context: Context): AbsProgressViewLayer(context) {

    private fun drawRect(viewAttrs: ViewAttrs, canvas: Canvas) {
        val w = viewAttrs.width
        val h = viewAttrs.height
        val edge = min(w, h)
        val radius = edge.toFloat()
        val spacing = radius * viewAttrs.mSpacingPerc
        // Corner radius and border width scale with the smaller side when their percentage is
        // positive, so 0.25 of 200 px gives 50 px corners; otherwise the absolute values are used.
        val roundRadius = if (viewAttrs.mRoundRadiusPerc > 0f) {
            radius * viewAttrs.mRoundRadiusPerc
        } else {
            viewAttrs.mRoundRadius
        }
        val borderWidth = if (viewAttrs.mBorderWidthPerc > 0f) {
            radius * viewAttrs.mBorderWidthPerc
        } else {
            viewAttrs.mBorderWidth
        }

        val rectF = RectF(0.0f, 0.0f, w.toFloat(), h.toFloat())
        val borderRectF = RectF(rectF)
        // The border inset applies only when a border is configured and its width is positive.
        if ((viewAttrs.mBorderColor != null
                || viewAttrs.mBorderGradientColor != null)) {
            if (borderWidth > 0) {
                val extRectF = RectF(borderRectF)
                // Shining doubles the inset, so a 10 px border shrinks each side by 20.
                val bw = if (viewAttrs.mBorderShining) {
                    borderWidth * 2
                } else {
                    borderWidth
                }
                borderRectF.left += bw
                borderRectF.top += bw
                borderRectF.bottom -= bw
                borderRectF.right -= bw
            }
        }
        // Spacing is inset on every side whether or not there is a border.
        borderRectF.left += spacing
        borderRectF.top += spacing
        borderRectF.bottom -= spacing
        borderRectF.right -= spacing

        viewAttrs.mBgColor
        if (viewAttrs.mBgColor != 0) {
            setPaintColor(viewAttrs.mBgPaint, viewAttrs.mBgColor)
            canvas.drawRoundRect(borderRectF, roundRadius, roundRadius, viewAttrs.mBgPaint)
        }

        // The layer spans the canvas size; restoring it composites the trimmed fill over the
        // background.
        val l = canvas.saveLayer(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat(), Paint())
        // Only the gradient's first color is used, as a solid fill.
        viewAttrs.mProgressPaint.color = viewAttrs.mGradientColor.firstColor
        canvas.drawRoundRect(borderRectF, roundRadius, roundRadius, viewAttrs.mProgressPaint)

        // borderRectF is reshaped into the unfilled part, sized by (max - progress) / max. At 30
        // of 100 on a 100 px tall rect, case 1 keeps the bottom 70 px for clearing, so the fill
        // holds the top 30 px. Case 2 clears the left part, so the fill sits at the right. Case 3
        // clears the top, so the fill rises from the bottom. Any other value clears the right
        // part, so the fill grows from the left.
        when(viewAttrs.mDirection) {
            1 -> {
                val height = (borderRectF.height() * (viewAttrs.mProgressMax - viewAttrs.mProgress)/viewAttrs.mProgressMax)
                borderRectF.top = (borderRectF.bottom - height)
            }
            2 -> {
                val width = (borderRectF.width() * (viewAttrs.mProgressMax - viewAttrs.mProgress)/viewAttrs.mProgressMax)
                borderRectF.right = (borderRectF.left + width)
            }
            3 -> {
                val height = (borderRectF.height() * (viewAttrs.mProgressMax - viewAttrs.mProgress)/viewAttrs.mProgressMax)
                borderRectF.bottom = (borderRectF.top + height)
            }
            else -> {
                val width = (borderRectF.width() * (viewAttrs.mProgressMax - viewAttrs.mProgress)/viewAttrs.mProgressMax)
                borderRectF.left = (borderRectF.right - width)
            }
        }

        // Clear the part of the bar that is not yet filled
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        paint.style = Paint.Style.FILL
        // CLEAR zeroes every pixel it covers in the layer whatever the paint color. The cut is a
        // plain rectangle, so the filled part keeps its rounded corners.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRect(borderRectF, paint)
        canvas.restoreToCount(l)
        paint.xfermode = null
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawRect(viewAttrs, canvas)
    }
}
