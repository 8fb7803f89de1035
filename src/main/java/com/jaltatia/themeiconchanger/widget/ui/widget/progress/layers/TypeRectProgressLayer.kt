/*
 * Draws one continuous progress bar. The view rectangle is inset for the border and the spacing,
 * an optional background track is painted, and the rectangle is then cut down to the progress
 * fraction along the chosen direction and filled. An optional stroked border is drawn last, on
 * top. Corner radius, border width and spacing scale with the shorter side when their percentage
 * values are positive. onDraw lets the base layer draw before this pass.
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

class TypeRectProgressLayer(context: Context): AbsProgressViewLayer(context) {

    /***
     * 直接画矩形
     */
    private fun drawRect(attr: ViewAttrs, canvas: Canvas) {
        var wid = attr.width
        var hig = attr.height
        var min = min(wid, hig)
        // Spacing is a fraction of the shorter side. A 200x100 view with 0.1 spacing is inset by
        // 10 on each edge.
        var spacing = min * attr.mSpacingPerc
        var radius = 0F
        if (attr.mRoundRadiusPerc > 0) {// 如果圆角百分比>0, 那么圆角半径=最小值*圆角百分比
            radius = min*attr.mRoundRadiusPerc
        } else {
            radius = attr.mRoundRadius
        }

        var borderWidth = if (attr.mBorderWidthPerc > 0) {// 如果边框宽度百分比 > 0，那么宽度=最小值*边框宽度百分比例
            min * attr.mBorderWidthPerc
        } else {// 直接使用边框宽度
            attr.mBorderWidth
        }

        var rectF = RectF(0F, 0F, wid.toFloat(), hig.toFloat())
        var borderF:RectF? = null

        // 如果需要画边框(画阴影也需要边框)
        if ((attr.mBorderColor != null || attr.mBorderGradientColor != null) && borderWidth > 0) {
            borderF = RectF(rectF)
            // A shining border reserves twice its width between the view edge and the fill, which
            // leaves room for the blurred border.
            var border = if (attr.mBorderShining) borderWidth*2 else borderWidth
            rectF.left += border
            rectF.top += border
            rectF.bottom -= border
            rectF.right -= border
        }

        rectF.left += spacing
        rectF.top += spacing
        rectF.bottom -= spacing
        rectF.right -= spacing

        // A zero background colour skips the track, so only the filled part is painted.
        if (attr.mBgColor != 0) {
            setPaintColor(attr.mBgPaint, attr.mBgColor)
            canvas.drawRoundRect(rectF, radius, radius, attr.mBgPaint)
        }

        // Direction 1 grows from the top, 3 from the bottom, 2 from the right, and any other value
        // from the left. With a 200-wide track and progress 30 of 100, the fill spans 60.
        when(attr.mDirection) {
            1 -> {
                val progressRectHeight = rectF.height() * attr.mProgress/attr.mProgressMax
                rectF.bottom = rectF.top+progressRectHeight
            }
            3 -> {
                val progressRectHeight = rectF.height() * attr.mProgress/attr.mProgressMax
                rectF.top = rectF.bottom-progressRectHeight
            }
            2 -> {
                val progressRectWidth = rectF.width() * attr.mProgress/attr.mProgressMax
                rectF.left = rectF.right - progressRectWidth
            }
            else -> {
                val progressRectWidth = rectF.width() * attr.mProgress/attr.mProgressMax
                rectF.right = rectF.left+progressRectWidth
            }
        }

        // The gradient is fitted to the cut-down fill rectangle, not to the full track.
        setPaintColor(attr.mProgressPaint, attr.mGradientColor, rectF)
        canvas.drawRoundRect(rectF, radius, radius, attr.mProgressPaint)

        // 画边框
        if (borderF != null) {
            // The border path sits one border width inside the view edge, so half of the stroke
            // falls in that margin.
            borderF.left += borderWidth
            borderF.top += borderWidth
            borderF.bottom -= borderWidth
            borderF.right -= borderWidth
            if (attr.mBorderShining) {
                val blurMaskFilter =
                    BlurMaskFilter(borderWidth, BlurMaskFilter.Blur.SOLID)
                // The mask filter is set or cleared on every draw because the border paint is kept
                // in ViewAttrs between draws.
                attr.mBorderPaint.maskFilter = blurMaskFilter
            } else {
                attr.mBorderPaint.maskFilter = null
            }
            attr.mBorderPaint.strokeWidth = borderWidth
            if (attr.mBorderGradientColor != null) {
                setPaintColor(attr.mBorderPaint, attr.mBorderGradientColor!!, borderF)
            } else {
                setPaintColor(attr.mBorderPaint, attr.mBorderColor ?: 0)
            }

            canvas.drawRoundRect(borderF, radius, radius, attr.mBorderPaint)

        }

    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawRect(viewAttrs, canvas)


    }
}
