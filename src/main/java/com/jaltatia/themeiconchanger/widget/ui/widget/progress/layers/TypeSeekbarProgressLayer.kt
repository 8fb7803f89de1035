/*
 * Draws a seek bar whose track fills the full view height. The border paint, switched to FILL,
 * paints the whole track, and the progress paint fills up to the current position. A thumb bitmap
 * is then drawn ending at that position. drawSeekBar runs from onDraw after the base layer. It
 * sets up the two shared paints on ViewAttrs, takes the thumb width from the thumb drawable's
 * aspect ratio, and paints track, progress and thumb in that order. Gradients are laid out over
 * the whole view rect.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

class TypeSeekbarProgressLayer constructor(context: Context) : AbsProgressViewLayer(context) {


    private fun drawSeekBar(viewAttrs: ViewAttrs, canvas: Canvas) {

        val width = viewAttrs.width
        val height = viewAttrs.height

        // The view's shorter side scales a positive mRoundRadiusPerc, so 0.5 on a 300x60 view
        // gives 30. Otherwise the absolute mRoundRadius is used.
        val length = width.coerceAtMost(height)
        val mRadius: Float
        if (viewAttrs.mRoundRadiusPerc > 0) {
            mRadius = length * viewAttrs.mRoundRadiusPerc
        } else {
            mRadius = viewAttrs.mRoundRadius
        }

        // The border paint serves as the track fill here, hence FILL. Alpha is reset because the
        // opacity branch lowers it on the shared paint.
        viewAttrs.mBorderPaint.style = Paint.Style.FILL
        viewAttrs.mBorderPaint.alpha = 255
        if (viewAttrs.mBorderGradientColor != null) {
            // 边框
            setPaintColor(
                viewAttrs.mBorderPaint,
                viewAttrs.mBorderGradientColor,
                RectF(0f, 0f, width.toFloat(), height.toFloat())
            )
        } else {
            // Without a border gradient, an opacity strictly between 0 and 1 paints the track with
            // the progress gradient at that alpha. Otherwise the solid border colour is used, or
            // transparent when it is null.
            if (viewAttrs.mBorderOpacity > 0 && viewAttrs.mBorderOpacity < 1) {
                setPaintColor(
                    viewAttrs.mBorderPaint,
                    viewAttrs.mGradientColor,
                    RectF(0f, 0f, width.toFloat(), height.toFloat())
                )
                viewAttrs.mBorderPaint.alpha = (viewAttrs.mBorderOpacity * 255).toInt()
            } else {
                viewAttrs.mBorderPaint.let { setPaintColor(it, viewAttrs.mBorderColor ?: Color.TRANSPARENT) }
            }
        }

        viewAttrs.mProgressPaint.style = Paint.Style.FILL
        setPaintColor(viewAttrs.mProgressPaint, viewAttrs.mGradientColor, RectF(0f, 0f, width.toFloat(), height.toFloat()))

        val thumbWidth = (height * (viewAttrs.thumbDrawable?.intrinsicWidth ?: 0)) /
                (viewAttrs.thumbDrawable?.intrinsicHeight ?: 1)
        // receiver区域的宽度
        val collectArea = (width - thumbWidth).toFloat()
        // The position runs over width minus thumbWidth. Width 300, thumbWidth 50 and progress 40
        // of 100 give 100, so the progress rect ends at 25 + 100 = 125.
        val progressCenterX = viewAttrs.mProgress.toFloat() /
                viewAttrs.mProgressMax * collectArea

        val rightEdge = width - thumbWidth / 2f
        // The track and progress rects both start half a thumb in, and the track ends half a thumb
        // before the right edge.
        val rawRectF = RectF(thumbWidth / 2f, 0f, rightEdge, height.toFloat())
        val progressRectF = RectF(thumbWidth / 2f, 0f, thumbWidth / 2f + progressCenterX, height.toFloat())

        canvas.drawRoundRect(rawRectF, mRadius, mRadius, viewAttrs.mBorderPaint)

        // Progress is painted only once progressCenterX exceeds the view height, for example 100
        // in a 100-tall view.
        if (progressCenterX > height) {
            canvas.drawRoundRect(progressRectF, mRadius, mRadius, viewAttrs.mProgressPaint)
        }

        // 绘制thumb
        viewAttrs.thumbDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            var bitmapWidth = (it.intrinsicWidth * 1f) / (it.intrinsicHeight * 1f)
            bitmapWidth *= height

            // The thumb's right edge sits on the progress end, so at 125 a 50-wide thumb covers x
            // 75 to 125.
            val bitmapFRect = RectF(progressRectF.right - bitmapWidth, 0f, progressRectF.right, height.toFloat())

            //边界位置修复
            if (bitmapFRect.left < rawRectF.left) {
                bitmapFRect.left = rawRectF.left
            }
            // Once the left edge passes rawRectF.right minus a thumb, it is pinned to width -
            // bitmapWidth, flush with the view's right edge.
            if (bitmapFRect.left > rawRectF.right - bitmapWidth) {
                bitmapFRect.left = width - bitmapWidth
            }

            // 按照bitmap原宽高绘制
            val originLeft = bitmapFRect.left
            // Widening by long on each side gives a final width of bitmapWidth + 2 * long, which
            // equals thumbWidth.
            val long = (thumbWidth - bitmapWidth) / 2f
            bitmapFRect.left = originLeft - long
            bitmapFRect.right = originLeft + bitmapWidth + long

            // Only a BitmapDrawable thumb is drawn; any other drawable type leaves the thumb out.
            if (it is BitmapDrawable) {
                canvas.drawBitmap(
                    it.bitmap,
                    Rect(0, 0, it.bitmap.width, it.bitmap.height),
                    bitmapFRect,
                    Paint()
                )
            }
        }

    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawSeekBar(viewAttrs, canvas)
    }

}
