/*
 * Draws a progress bar as a row or column of equal blocks separated by gaps of half a block,
 * filling the first blocks with the progress gradient and painting the rest with the border paint.
 * onDraw lets the base layer draw first and then runs this pass on top. Both paints are kept in
 * ViewAttrs, so this pass resets their style and alpha on every draw.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

import kotlin.math.min

class TypeRectDivideProgressLayer(context: Context): AbsProgressViewLayer(context) {


    /***
     * 简单粗暴的分割画矩形
     */
    private fun drawRectDivide(attr: ViewAttrs, canvas: Canvas) {
        var wid = attr.width
        var hig = attr.height
        var min = min(wid, hig)

        var colorSizeArray = attr.mGradientColor
        // Directions 1 and 3 stack the blocks top to bottom, and any other value lines them up
        // left to right. In both cases filling starts at the first block.
        var horizontal = when (attr.mDirection) {
            1, 3 -> false
            else -> true
        }

        attr.mBorderPaint.style = Paint.Style.FILL
        // Alpha is restored to opaque because the translucent branch below lowers it on this same
        // shared paint.
        attr.mBorderPaint.alpha = 255
        // 画边框
        if (attr.mBorderGradientColor != null) {
            setPaintColor(attr.mBorderPaint, attr.mBorderGradientColor!!, RectF(0F, 0F, wid.toFloat(), hig.toFloat()))
        } else if (attr.mBorderOpacity > 0 && attr.mBorderOpacity < 1) {
            setPaintColor(attr.mBorderPaint, colorSizeArray, RectF(0F, 0F, wid.toFloat(), hig.toFloat()))
            // The opacity is applied after the colour is set. An opacity of 0.4 gives alpha 102.
            attr.mBorderPaint.alpha = (255 * attr.mBorderOpacity).toInt()
        } else {
            setPaintColor(attr.mBorderPaint, attr.mBorderColor ?: 0)
        }

        attr.mProgressPaint.style = Paint.Style.FILL
        setPaintColor(attr.mProgressPaint, colorSizeArray, RectF(0F, 0F, wid.toFloat(), hig.toFloat()))

        // Partly reached blocks count as filled. With 5 blocks, max 100 and progress 45,
        // (55/100*5)=2.75 truncates to 2, giving 3 filled blocks. Progress 0 gives 0 and full
        // progress gives 5.
        var progress = attr.mDivideCount - ((attr.mProgressMax-attr.mProgress.toFloat())/attr.mProgressMax * attr.mDivideCount).toInt()
        if (horizontal) {
            val width = wid
            // N blocks plus N-1 half-block gaps span the whole width. Width 140 with 5 blocks
            // gives div 20 and a gap of 10, and the last block ends at 4*30+20=140.
            var div = width / (attr.mDivideCount.toFloat()+(attr.mDivideCount-1)/2F)
            var spaing = div/2
            for (i in 0 until attr.mDivideCount) {
                var rectF = RectF((div+spaing) * i, 0F, div + (div+spaing) * i, hig.toFloat())
                if (i < progress) {
                    canvas.drawRect(rectF, attr.mProgressPaint)
                } else {
                    canvas.drawRect(rectF, attr.mBorderPaint)
                }

            }

        } else {
            val height = hig
            var div = height / (attr.mDivideCount.toFloat()+(attr.mDivideCount-1)/2F)
            var spaing = div/2
            for (i in 0 until attr.mDivideCount) {
                val rectF = RectF(0F, (div+spaing) * i, wid.toFloat(), div + (div+spaing) * i)
                if (i < progress) {
                    canvas.drawRect(rectF, attr.mProgressPaint)
                } else {
                    canvas.drawRect(rectF, attr.mBorderPaint)
                }

            }
        }

    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawRectDivide(viewAttrs, canvas)


    }
}
