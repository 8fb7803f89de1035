/*
 * Draws a segmented progress bar of rounded or square blocks in which the block holding the
 * current progress is filled only partway. Whole filled blocks use the progress gradient and the
 * rest use the border paint. A final pass then paints the fractional part of the current block
 * over its unfilled shape. Horizontal bars and direction 1 fill from the first block onward, while
 * any other vertical direction fills from the bottom block upward. onDraw lets the base layer draw
 * first.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

import kotlin.math.min

class TypeRoundRectDivideProgressLayer(context: Context): AbsProgressViewLayer(context) {

    /***
     * 简单粗暴的分割画矩形
     */
    private fun drawRectDivide(attr: ViewAttrs, canvas: Canvas) {
        var wid = attr.width
        var hig = attr.height
        var min = min(wid, hig)
        // A zero spacing percentage selects the default gap of half a block. Otherwise the
        // percentage is taken of the whole length along the bar.
        var spacing = if (attr.mSpacingPerc == 0F) 0.5F else attr.mSpacingPerc
        var radius = 0F
        if (attr.mRoundRadiusPerc > 0) {// 如果圆角百分比>0, 那么圆角半径=最小值*圆角百分比
            radius = min*attr.mRoundRadiusPerc
        } else {
            radius = attr.mRoundRadius
        }

        var colorSizeArray = attr.mGradientColor
        var horizontal = when (attr.mDirection) {
            1, 3 -> false
            else -> true
        }

        attr.mBorderPaint.style = Paint.Style.FILL
        // Alpha is reset here because the translucent branch below lowers it on the same shared
        // paint.
        attr.mBorderPaint.alpha = 255
        // 画边框
        if (attr.mBorderGradientColor != null) {
            setPaintColor(attr.mBorderPaint, attr.mBorderGradientColor!!, RectF(0F, 0F, wid.toFloat(), hig.toFloat()))
        } else if (attr.mBorderOpacity > 0 && attr.mBorderOpacity < 1) {
            setPaintColor(attr.mBorderPaint, colorSizeArray, RectF(0F, 0F, wid.toFloat(), hig.toFloat()))
            attr.mBorderPaint.alpha = (255 * attr.mBorderOpacity).toInt()
        } else {
            setPaintColor(attr.mBorderPaint, attr.mBorderColor ?: 0)
        }

        attr.mProgressPaint.style = Paint.Style.FILL
        setPaintColor(attr.mProgressPaint, colorSizeArray, RectF(0F, 0F, wid.toFloat(), hig.toFloat()))

        // progress counts the whole blocks reached and progressSub is the fraction of the next
        // block. 45 of 100 over 4 blocks gives 1.8, so 1 full block and 0.8 of the second.
        var progress = (attr.mProgress.toFloat()/attr.mProgressMax * attr.mDivideCount).toInt()
        var maxProgress = (attr.mProgress.toFloat()/attr.mProgressMax * attr.mDivideCount)
        var progressSub = maxProgress - progress
        if (horizontal) {
            var div:Float
            var size:Float
            if (attr.mSpacingPerc == 0F) {// 默认为：间隔=块宽度/2
                div = wid / (attr.mDivideCount.toFloat()+(attr.mDivideCount-1)/2F)
                size = div*spacing
            } else {
                size = wid*spacing
                // Custom gaps are taken off first and the rest is shared among the blocks. Width
                // 100, 4 blocks and 0.05 give gaps of 5 and blocks of (100-15)/4=21.25.
                div = (wid-(attr.mDivideCount-1)*size)/attr.mDivideCount
            }

            for (i in 0 until attr.mDivideCount) {
                var rectF = RectF((div+size) * i, 0F, div + (div+size) * i, hig.toFloat())
                if (i < progress) {
                    // A block is rounded only when the radius is positive. The same rule applies
                    // to every block and partial fill below.
                    if (radius > 0) {
                        canvas.drawRoundRect(rectF, radius, radius, attr.mProgressPaint)
                    } else {
                        canvas.drawRect(rectF, attr.mProgressPaint)
                    }
                } else {
                    if (radius > 0) {
                        canvas.drawRoundRect(rectF, radius, radius, attr.mBorderPaint)
                    } else {
                        canvas.drawRect(rectF, attr.mBorderPaint)
                    }
                }

            }
            // 当前进度是一个半极分割
            // 第一步：先按照非半进度来绘制，当前进度的半格不显示进度
            // 第二步：在按照半格来绘制。
            var startLeft = (size+div)*progress
            // With 1.8 reached, blocks of 21.25 and gaps of 5, the partial fill starts at 26.25
            // and is 17 wide. At full progress progressSub is 0, so this rectangle has no width.
            var rectF = RectF(startLeft,0F, startLeft+div*progressSub, hig.toFloat())
            if (radius > 0) {
                canvas.drawRoundRect(rectF, radius, radius, attr.mProgressPaint)
            } else {
                canvas.drawRect(rectF, attr.mProgressPaint)
            }

        } else {
            var div:Float
            var size:Float
            if (attr.mSpacingPerc == 0F) {
                // In the vertical default the gap is half a block, as the divisor reserves, so
                // the blocks reach the bottom.
                div = hig / (attr.mDivideCount.toFloat()+(attr.mDivideCount-1)/2F)
                size = div*spacing
            } else {
                size = hig * spacing
                // Same split as the horizontal case, taken along the height.
                div = (hig - (attr.mDivideCount - 1) * size.toFloat()) / attr.mDivideCount
            }

            if (attr.mDirection == 1) {
                for (i in 0 until attr.mDivideCount) {
                    val rectF =
                        RectF(0F, (div + size) * i, wid.toFloat(), div + (div + size) * i)
                    if (i < progress) {
                        if (radius > 0) {
                            canvas.drawRoundRect(rectF, radius, radius, attr.mProgressPaint)
                        } else {
                            canvas.drawRect(rectF, attr.mProgressPaint)
                        }
                    } else {
                        if (radius > 0) {
                            canvas.drawRoundRect(rectF, radius, radius, attr.mBorderPaint)
                        } else {
                            canvas.drawRect(rectF, attr.mBorderPaint)
                        }
                    }

                }
                // The partial fill covers the top part of the first unfilled block and grows
                // downward like the whole blocks above it.
                val startTop = (size+div)*progress
                var half = RectF(0F,startTop,wid.toFloat(),startTop+div*progressSub )
                if (radius > 0) {
                    canvas.drawRoundRect(half, radius, radius, attr.mProgressPaint)
                } else {
                    canvas.drawRect(half, attr.mProgressPaint)
                }
            } else {
                // This is the index of the block that holds the partial fill when filling from the
                // bottom. With 4 blocks at 1.8 it is 2, so block 3 is full and block 2 is partly
                // filled. At full progress it is -1 and every block counts as filled.
                var unFilledCount = attr.mDivideCount - progress -1
                // Blocks above the partial one stay unfilled, and those below it are filled.
                for (i in attr.mDivideCount-1 downTo 0) {
                    val rectF =
                        RectF(0F, (div + size) * i, wid.toFloat(), div + (div + size) * i)
                    if (i > unFilledCount) {
                        if (radius > 0) {
                            canvas.drawRoundRect(rectF, radius, radius, attr.mProgressPaint)
                        } else {
                            canvas.drawRect(rectF, attr.mProgressPaint)
                        }
                    } else {
                        if (radius > 0) {
                            canvas.drawRoundRect(rectF, radius, radius, attr.mBorderPaint)
                        } else {
                            canvas.drawRect(rectF, attr.mBorderPaint)
                        }
                    }

                }
                val startTop = (size+div)*unFilledCount
                // The partial fill is anchored to the bottom of that block and rises by
                // progressSub of its height, matching the bottom-up direction. With div 20 and 0.8
                // it covers the lower 16.
                var half = RectF(0F,startTop + div * (1 - progressSub), wid.toFloat(), startTop + div )
                if (radius > 0) {
                    canvas.drawRoundRect(half, radius, radius, attr.mProgressPaint)
                } else {
                    canvas.drawRect(half, attr.mProgressPaint)
                }
            }
        }

    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        drawRectDivide(viewAttrs, canvas)


    }
}
