/*
 * Draws a seek bar from images: a background bitmap stretched across the track, a progress bitmap
 * uncovered up to the current progress, and a thumb bitmap. onSizeChanged converts the background
 * and progress drawables to bitmaps and caches them in two fields. drawSeekBar runs from onDraw
 * after the base layer and reads those fields, skipping either image while it is null, so only the
 * thumb can appear before the first size change. The track is a vertically centred band,
 * progressHeightPrec of the view height, inset by half a thumb width on each side.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

class TypeSeekbarImageProgressLayer constructor(context: Context) : AbsProgressViewLayer(context) {

    /**
     * Only onSizeChanged assigns these two fields, so a drawable that changes later shows up only
     * after the next size change.
     */
    private var backgroundImage: Bitmap? = null
    private var progressImage: Bitmap? = null

    private fun drawSeekBar(viewAttrs: ViewAttrs, canvas: Canvas) {
        val width = viewAttrs.width
        val height = viewAttrs.height

        val progressHeightPrec = viewAttrs.progressHeightPrec
        val progressActualHeight = height * progressHeightPrec
        val progressActualTop = (height - progressActualHeight) / 2f

        // The thumb width follows the thumb drawable's aspect ratio at full view height, and it is
        // 0 when there is no thumb.
        val thumbWidth = (height * (viewAttrs.thumbDrawable?.intrinsicWidth ?: 0)) /
                (viewAttrs.thumbDrawable?.intrinsicHeight ?: 1)
        val percent = (viewAttrs.mProgress.toFloat()) / (viewAttrs.mProgressMax)
        // receiver区域的宽度
        val collectArea = (width - thumbWidth).toFloat()
        // This is the same fraction as percent, scaled over width minus thumbWidth. Width 300,
        // thumbWidth 50 and progress 40 of 100 give 100.
        val progressCenterX = viewAttrs.mProgress.toFloat() / viewAttrs.mProgressMax * collectArea


        val progressActualWidth = width

        val rawRectF = RectF(
            thumbWidth / 2f,
            progressActualTop,
            progressActualWidth - thumbWidth / 2f,
            height.toFloat() - progressActualTop
        )
        // The progress rect starts where the track does and ends progressCenterX later, at 125 in
        // the example above.
        val progressRectF = RectF(
            thumbWidth / 2f,
            progressActualTop,
            thumbWidth / 2f + progressCenterX,
            height.toFloat() - progressActualTop
        )

        backgroundImage?.let {
            canvas.drawBitmap(
                it, Rect(0, 0, it.width, it.height), rawRectF,
                Paint()
            )
        }

        progressImage?.let {
            // Only the left percent of the progress image is taken, so it keeps the same scale as
            // the full image across the track and is uncovered rather than squeezed. A 500-wide
            // image at 0.4 gives a source of 0..200 drawn into 100 px, the same 2:1 ratio as 500
            // into 250.
            canvas.drawBitmap(
                it, Rect(0, 0, (it.width * percent).toInt(), it.height), progressRectF,
                Paint()
            )
        }


        // 绘制thumb
        val thumb = viewAttrs.thumbDrawable
        if (thumb != null) {
            thumb.setBounds(0, 0, thumb.intrinsicWidth, thumb.intrinsicHeight)

            // The drawn thumb width is the drawable's aspect ratio times the view height, computed
            // from a Float ratio.
            val bitmapWidth = ((thumb.intrinsicWidth * 1f) / (thumb.intrinsicHeight * 1f)) * height

            val halfBitmapWidth = bitmapWidth / 2
            // The thumb is centred on the end of the progress rect and spans the full view height.
            val rectF = RectF(
                progressRectF.right - halfBitmapWidth,
                0f,
                progressRectF.right + halfBitmapWidth,
                height.toFloat()
            )

            //边界位置修复
            if (rectF.left < rawRectF.left) {
                rectF.left = rawRectF.left
            }
            // Once the left edge passes rawRectF.right minus a thumb, it is pinned to width -
            // bitmapWidth, flush with the view's right edge.
            if (rectF.left > rawRectF.right - bitmapWidth) {
                rectF.left = width - bitmapWidth
            }

            // 按照bitmap原宽高绘制
            val originLeft = rectF.left
            // Widening by long on each side makes the final width bitmapWidth + 2 * long, which
            // equals thumbWidth. long is zero when the two widths agree.
            val long = (thumbWidth - bitmapWidth) / 2f
            rectF.left = originLeft - long
            rectF.right = originLeft + bitmapWidth + long

            if (thumb is BitmapDrawable) {
                canvas.drawBitmap(
                    thumb.bitmap,
                    Rect(0, 0, thumb.bitmap.width, thumb.bitmap.height),
                    rectF,
                    Paint()
                )
            }
        }
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawSeekBar(viewAttrs, canvas)
    }

    override fun onSizeChanged(viewAttrs: ViewAttrs, w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(viewAttrs, w, h, oldw, oldh)

        // Both bitmaps are rebuilt on every size change and replace the previous ones.
        backgroundImage = BitmapUtils.drawableToBitmap(context, viewAttrs.bgDrawable)
        progressImage = BitmapUtils.drawableToBitmap(context, viewAttrs.progressDrawable)
    }
}
