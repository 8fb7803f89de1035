/*
 * Draws a horizontal seek bar inside a band of the view whose height is progressHeightPrec of the
 * view height, centred vertically. onDraw runs the base layer first and then drawSeekBar.
 * drawSeekBar sets up the background, border and progress paints held on ViewAttrs. It takes a
 * thumb width from the thumb drawable's aspect ratio. It then paints, in order, a filled track, a
 * stroked border over the same rect, the progress fill and finally the thumb bitmap. The paints
 * are shared and keep their state between draws, so the background and border alpha are reset on
 * every draw.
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

class TypeSeekbar2ProgressLayer constructor(context: Context) : AbsProgressViewLayer(context) {

    private fun drawSeekBar(viewAttrs: ViewAttrs, canvas: Canvas) {

        val width = viewAttrs.width
        val height = viewAttrs.height

        val progressHeightPrec = viewAttrs.progressHeightPrec

        // The band is centred, so with height 100 and progressHeightPrec 0.4 it is 40 tall with
        // its top at 30.
        val progressActualHeight = height * progressHeightPrec
        val progressActualTop = (height - progressActualHeight) / 2f
        val progressActualWidth = width

        // The shorter side of the band scales a positive radius or border-width percentage. A
        // percentage of zero or less falls back to the absolute mRoundRadius or mBorderWidth.
        val length = width.toFloat().coerceAtMost(progressActualHeight)
        val mRadius: Float
        if (viewAttrs.mRoundRadiusPerc > 0) {
            mRadius = length * viewAttrs.mRoundRadiusPerc
        } else {
            mRadius = viewAttrs.mRoundRadius
        }

        viewAttrs.mBgPaint.style = Paint.Style.FILL
        // Alpha is forced back to opaque because the shared paint keeps whatever an earlier draw
        // set, such as the reduced border alpha below.
        viewAttrs.mBgPaint.alpha = 255
        setPaintColor(viewAttrs.mBgPaint, viewAttrs.mBgColor)

        viewAttrs.mBorderPaint.style = Paint.Style.STROKE
        viewAttrs.mBorderPaint.alpha = 255
        if (viewAttrs.mBorderGradientColor != null) {
            // 边框
            setPaintColor(
                viewAttrs.mBorderPaint,
                viewAttrs.mBorderGradientColor,
                RectF(0f, progressActualTop, width.toFloat(), progressActualTop + progressActualHeight)
            )
        } else {
            // Without a border gradient, an opacity strictly between 0 and 1 reuses the progress
            // gradient at that alpha; 0.5 gives (0.5 * 255).toInt() = 127. Any other opacity uses
            // the solid border colour, or transparent when none is set.
            if (viewAttrs.mBorderOpacity > 0 && viewAttrs.mBorderOpacity < 1) {
                setPaintColor(
                    viewAttrs.mBorderPaint,
                    viewAttrs.mGradientColor,
                    RectF(0f, progressActualTop, width.toFloat(), progressActualTop + progressActualHeight)
                )
                viewAttrs.mBorderPaint.alpha = (viewAttrs.mBorderOpacity * 255).toInt()
            } else {
                viewAttrs.mBorderPaint.let { setPaintColor(it, viewAttrs.mBorderColor ?: Color.TRANSPARENT) }
            }
        }

        val mWidth: Float
        if (viewAttrs.mBorderWidthPerc > 0) {
            mWidth = length * viewAttrs.mBorderWidthPerc
        } else {
            mWidth = viewAttrs.mBorderWidth.toFloat()
        }

        viewAttrs.mBorderPaint.strokeWidth = mWidth

        viewAttrs.mProgressPaint.style = Paint.Style.FILL
        setPaintColor(viewAttrs.mProgressPaint, viewAttrs.mGradientColor, RectF(0f, progressActualTop, width.toFloat(), progressActualTop + progressActualHeight))

        // The thumb width is the view height scaled by the drawable's width-to-height ratio: a
        // 40x80 drawable in a 100-tall view gives 50. Without a thumb it is 0 / 1 = 0.
        val thumbWidth = (height * (viewAttrs.thumbDrawable?.intrinsicWidth ?: 0)) /
                (viewAttrs.thumbDrawable?.intrinsicHeight ?: 1)

        val receivePercent = viewAttrs.mProgress.toFloat() / viewAttrs.mProgressMax
        // receiver区域的宽度
        val collectArea = (width - thumbWidth).toFloat()
        // The thumb travels over width minus thumbWidth. With width 300, thumbWidth 50 and
        // progress 40 of 100, the position is 0.4 * 250 = 100.
        val progressCenterX = receivePercent * collectArea

        // The track is inset by half a thumb on each side, so with the numbers above it spans x 25
        // to 275.
        val rightEdge = progressActualWidth - thumbWidth / 2f

        val innerRect = RectF(
            thumbWidth / 2f,
            progressActualTop,
            rightEdge,
            progressActualTop + progressActualHeight
        )

        // 初始位置和结束位置判定
        val currentPos = progressCenterX + (viewAttrs.thumbOffsetPrec * thumbWidth)

        // The fill end adds thumbOffsetPrec of a thumb width to the position and is clamped to
        // 0..collectArea before the half-thumb inset is added back, so the fill never passes the
        // track's right edge. An offset of 0.1 turns 100 into 105, which puts the right edge at
        // 130.
        var right = currentPos

        if (right < 0) {
            right = 0f
        }

        val innerWidth = collectArea

        if (right > innerWidth) {
            right = innerWidth
        }

        val progressRect = RectF(thumbWidth / 2f, progressActualTop, right + thumbWidth / 2f, progressActualTop + progressActualHeight)

        // 开始绘制
        canvas.drawRoundRect(innerRect, mRadius, mRadius, viewAttrs.mBgPaint)

        // The border is stroked over the same rect as the background, so half of the stroke width
        // falls outside the band.
        canvas.drawRoundRect(innerRect, mRadius, mRadius, viewAttrs.mBorderPaint)

        // 绘制进度条
        if (progressCenterX > height) {
            // The fill is drawn only once progressCenterX exceeds the view height, for example
            // above 100 in a 100-tall view; below that only the empty track shows.
            canvas.drawRoundRect(progressRect, mRadius, mRadius, viewAttrs.mProgressPaint)
        }

        // 绘制btn
        val thumbDrawable = viewAttrs.thumbDrawable
        if (thumbDrawable != null) {

            // These bounds play no part in the drawing below, which passes the bitmap with
            // explicit source and target rects.
            thumbDrawable.setBounds(0, 0, thumbDrawable.intrinsicWidth, thumbDrawable.intrinsicHeight)

            // The thumb is centred on progressCenterX and spans the full view height, not just the
            // band. At position 100 with thumbWidth 50 it covers x 75 to 125.
            val bitmapRect = RectF(
                progressCenterX + thumbWidth / 2f - thumbWidth,
                0f,
                progressCenterX + thumbWidth / 2f,
                height.toFloat()
            )

            //边界位置修复
            if (bitmapRect.left < innerRect.left) {
                bitmapRect.left = innerRect.left
            }
            // Once the left edge passes innerRect.right minus a thumb width, the thumb is pinned
            // to width - thumbWidth, flush with the view's right edge.
            if (bitmapRect.left > innerRect.right - thumbWidth) {
                bitmapRect.left = (width - thumbWidth).toFloat()
            }

            // 按照bitmap原宽高绘制
            val long = (thumbWidth - thumbWidth) / 2f
            // long is always zero here, so the rect ends up exactly thumbWidth wide from its
            // clamped left edge.
            bitmapRect.left = bitmapRect.left - long
            bitmapRect.right = bitmapRect.left + thumbWidth + long

            // Only a BitmapDrawable thumb is painted; any other drawable type leaves the thumb
            // out.
            if (thumbDrawable is BitmapDrawable) {
                canvas.drawBitmap(
                    thumbDrawable.bitmap,
                    Rect(
                        0,
                        0,
                        thumbDrawable.bitmap.width,
                        thumbDrawable.bitmap.height
                    ),
                    bitmapRect,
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
