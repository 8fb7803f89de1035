/*
 * Draws progress as a grid of dots: mDivideCount circles laid out over lineCount rows and filled
 * row by row. Whole dots use the progress gradient and the rest use the border paint. onDraw sizes
 * each cell so the gaps between cells are half a cell, picks a radius that fits, and passes these
 * to drawItemCircle. That method configures the border paint and draws every dot, recording the
 * bounds of the first unfilled dot. It then fills that dot from its left edge in proportion to the
 * leftover fraction, by intersecting a rectangle with the dot's circle.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs
import kotlin.math.min

class TypeItemCircleDivideProgressLayer(context: Context) : AbsProgressViewLayer(context) {
    private fun drawItemCircle(
        viewAttrs: ViewAttrs,
        canvas: Canvas,
        column: Float,
        row: Float,
        radius: Float
    ) {
        // The border paint fills dots not yet reached; when it uses a gradient, the gradient spans
        // the first cell's box.
        viewAttrs.mBorderPaint.style = Paint.Style.FILL
        viewAttrs.mBorderPaint.alpha = 255
        if (viewAttrs.mBorderGradientColor != null) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderGradientColor, RectF(0F,0F,column,row))
        } else if (viewAttrs.mBorderOpacity > 0 && viewAttrs.mBorderOpacity < 1) {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mGradientColor, RectF(0F,0F,column,row))
            viewAttrs.mBorderPaint.alpha = (255 * viewAttrs.mBorderOpacity).toInt()
        } else {
            setPaintColor(viewAttrs.mBorderPaint, viewAttrs.mBorderColor?:0)
        }

        viewAttrs.mProgressPaint.style = Paint.Style.FILL
        // Counts whole filled dots, rounded down: 45 of 100 with 10 dots is 4.5, which gives 4.
        val mostProgressDivideCount =
            (viewAttrs.mProgress.toFloat() / viewAttrs.mProgressMax * viewAttrs.mDivideCount).toInt()
        // Takes the ceiling of mDivideCount / lineCount, so 10 dots on 3 lines need 4 columns.
        val columnCount = if (viewAttrs.mDivideCount % viewAttrs.lineCount == 0) {
            viewAttrs.mDivideCount / viewAttrs.lineCount
        } else {
            viewAttrs.mDivideCount / viewAttrs.lineCount + 1
        }
        var index = 0
        var progressRect = RectF()
        loop@ for (r in 0 until viewAttrs.lineCount) {
            for (c in 0 until columnCount) {
                // Stops once every dot is placed, so the last row may be short: 10 dots on 4
                // columns fill rows of 4, 4 and 2.
                if (index >= viewAttrs.mDivideCount) {
                    break@loop
                }
                // Items are separated by half an item's size
                val cy = ((row / 2 + row) * r * 2 + row) / 2
                // Centers step by 1.5 cells, starting half a cell in: with column 20, c = 1 gives
                // (30 * 2 + 20) / 2 = 40.
                val cx = ((column / 2 + column) * c * 2 + column) / 2

                if (index < mostProgressDivideCount) {
                    // Each filled dot gets a gradient bounded by its own circle.
                    setPaintColor(viewAttrs.mProgressPaint, viewAttrs.mGradientColor, RectF(cx -radius, cy -radius, cx + radius, cy + radius))
                    canvas.drawCircle(cx, cy, radius, viewAttrs.mProgressPaint)
                } else {
                    canvas.drawCircle(cx, cy, radius, viewAttrs.mBorderPaint)
                }
                // Records the first unfilled dot, the only one that can be partly filled; when
                // every dot is full no index matches and the rect stays empty.
                if (index == mostProgressDivideCount){
                    progressRect.left = cx - radius
                    progressRect.top = cy - radius
                    progressRect.right = cx + radius
                    progressRect.bottom = cy + radius
                }
                index++
            }
        }


        // The partial fill width is the fractional remainder times the diameter, so 4.5 - 4 = 0.5
        // of 2r gives r, half the dot.
        val minProgressExtWidth = 2 * radius *
                (viewAttrs.mProgress.toFloat()/viewAttrs.mProgressMax * viewAttrs.mDivideCount - mostProgressDivideCount)
        // An exact multiple leaves no remainder, which also covers full progress, where
        // progressRect was never set.
        if (minProgressExtWidth < 0.01) return
        val largeCircle = Path()
        largeCircle.addCircle(progressRect.centerX(), progressRect.centerY(), radius, Path.Direction.CW)
        val rect = Path()
        rect.moveTo(progressRect.left, progressRect.top)
        rect.lineTo(progressRect.left + minProgressExtWidth, progressRect.top)
        rect.lineTo(progressRect.left + minProgressExtWidth, progressRect.bottom)
        rect.lineTo(progressRect.left, progressRect.bottom)
        rect.lineTo(progressRect.left, progressRect.top)
        rect.close()
        // Intersecting with the circle trims the rectangle to the dot's outline.
        rect.op(largeCircle, Path.Op.INTERSECT)
        setPaintColor(viewAttrs.mProgressPaint, viewAttrs.mGradientColor, progressRect)
        canvas.drawPath(rect, viewAttrs.mProgressPaint)
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)

        // With several lines, the height holds lineCount cells plus lineCount - 1 half-cell gaps,
        // so a height of 100 on 3 lines gives 100 / 4 = 25.
        val row = if (viewAttrs.lineCount == 1){
            viewAttrs.height.toFloat()
        } else {
            val hCount = viewAttrs.lineCount + (viewAttrs.lineCount - 1)/2.0f
            viewAttrs.height.toFloat() / hCount
        }
        val columnCount = if (viewAttrs.mDivideCount % viewAttrs.lineCount == 0) {
            viewAttrs.mDivideCount / viewAttrs.lineCount
        } else {
            viewAttrs.mDivideCount / viewAttrs.lineCount + 1
        }
        // The same rule applies across, so 4 columns share the width as 4 + 1.5 = 5.5 cells.
        val column = viewAttrs.width.toFloat() * 1f / (columnCount + (columnCount - 1)/2.0f)

        // The radius is half the smaller cell side, so each dot fits inside its cell.
        val radius = min(row, column)/2
        drawItemCircle(viewAttrs, canvas, column, row, radius)
    }
}
