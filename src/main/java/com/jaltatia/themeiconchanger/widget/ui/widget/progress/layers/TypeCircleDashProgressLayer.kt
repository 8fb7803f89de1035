/*
 * Draws a gauge: a thin 260-degree gradient ring inset by padding, then 68 radial ticks rotated
 * around the view center, where the first ticks in proportion to progress are opaque and the rest
 * faded.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

class TypeCircleDashProgressLayer(context: Context) : AbsProgressViewLayer(context) {
    private val paint by lazy { Paint() }
    private val curveRect by lazy { RectF() }
    /**
     * Converted once from 10dp to pixels at construction.
     */
    private val padding = DeviceUtil.dp2px(context, 10f)
    private var radiusOuter = 0
    private var radiusInner = 0
    private var degree = 0.0
    private fun drawCircleDash(viewAttrs: ViewAttrs,canvas: Canvas) {
        curveRect.left = padding.toFloat()
        curveRect.top = padding.toFloat()
        curveRect.right = (viewAttrs.width - padding).toFloat()
        curveRect.bottom = (viewAttrs.height - padding).toFloat()
        radiusOuter = viewAttrs.width / 2
        // A width of 300 and padding of 30 give an outer radius of 150 and an inner radius of 135,
        // so each tick is 15 pixels long.
        radiusInner = radiusOuter - padding + 15
        // The 67 steps between 68 ticks span the same 260 degrees as the ring, about 3.88 degrees
        // each.
        degree = 260.0 / 67
        setPaintArcColor(paint,viewAttrs.mGradientColor, curveRect, -220f, 260f)
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = 2f
        //底部圆环
        canvas.drawArc(curveRect, -220f, 260f, false, paint)
        paint.strokeWidth = 5f

        val x = viewAttrs.width / 2f
        val y = viewAttrs.height / 2f
        // Number of opaque ticks, truncated; progress 50 of 100 lights 34 of the 68.
        val diveCnt = (viewAttrs.mProgress.toFloat() / viewAttrs.mProgressMax * 68).toInt()
        // 刻度线
        canvas.rotate(140f, x, y)
        for (i in 0..67) {
            if (i >= diveCnt) {
                // 77 is about 30 percent of full alpha 255.
                paint.alpha = 77
            } else {
                paint.alpha = 255
            }
            canvas.drawLine(x + radiusInner, y, x + radiusOuter, y, paint)
            canvas.rotate(degree.toFloat(), x, y)
        }
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawCircleDash(viewAttrs,canvas)
    }
}
