/*
 * Draws progress as a vertical column of numbers: the current percentage in bold at the vertical
 * centre, up to five lower multiples of ten stacked above it and up to five higher ones below.
 * onSizeChanged has to run before onDraw. It splits the height into one tall centre slot and
 * eleven short slots, then fits both text sizes and the gradient width to them. onDraw only reads
 * those cached values and gives each number its own gradient rectangle through setPaintColor.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint

import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

/**
 * 当前
 * 之处的是progress，不是json实际的progress
 */
class TypeTimelineProgressLayer(context: Context) : AbsProgressViewLayer(context) {

    private var itemCurrentHeight = 0f
    private var itemNormalHeight = 0f
    private var currentTextSize = 0f
    private var normalTextSize = 0f
    /**
     * Width of "99" at the normal text size, measured in onSizeChanged; it sets the horizontal
     * extent of every gradient rectangle.
     */
    private var maxTextWidth = 50f
    private val mTextPaint by lazy { TextPaint() }
    /**
     * Auto-sizing starts from this upper bound, 100dp in pixels.
     */
    private val maxTextSize by lazy { DeviceUtil.dp2px(context, 100f) }

    //根据高度自动计算字体大小
    private fun autoSizeByHeight(
        paint: TextPaint?,
        height: Float
    ): Float {
        // Without a paint there is nothing to measure, so a fixed size of 15 is returned.
        paint ?: return 15f
        var textSize = maxTextSize.toFloat()
        val textPaint = TextPaint(paint)
        // Shrinks from the maximum in steps of 2 until descent minus ascent fits the height or the
        // size reaches 2. The step comes after measuring, so the result is 2 below the first size
        // that fitted: if 30 first fits, 28 is returned.
        do {
            textPaint.textSize = textSize
            val remainHeight = textPaint.descent() - textPaint.ascent()
            textSize -= 2
        } while (remainHeight > height && textSize > 2)
        // Writes the result back into the caller's paint, so later measurements in onSizeChanged
        // see it.
        paint.textSize = textSize
        return textSize
    }

    // 取当前数之后最多五个数
    private fun getAfterList(mProgress: Int): List<Int> {
        val list: MutableList<Int> = ArrayList(5)
        // Starts after the current tens, so 47 gives 50, 60, 70, 80, 90, 95 gives only 100, and
        // 100 gives an empty list because nothing above 100 is added.
        var i = mProgress / 10
        while (++i <= 10 && list.size < 5) {
            list.add(i * 10)
        }
        return list
    }

    // 取当前数之前最多五个数
    private fun getBeforeList(mProgress: Int): List<Int> {
        val list: MutableList<Int> = ArrayList(5)
        // Starts one ten below the current tens, so both 47 and 40 give 30, 20, 10, 0; the current
        // value is never repeated, and the nearest comes first, matching the upward drawing order.
        var i = mProgress / 10 - 1
        while (i >= 0 && list.size < 5) {
            list.add(i * 10)
            i--
        }
        return list
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        // Integer percentage, so 3 of 8 gives 37; a non-positive maximum is shown as 100.
        val progress =
            if (viewAttrs.mProgressMax <= 0) 100 else viewAttrs.mProgress * 100 / viewAttrs.mProgressMax

        mTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = viewAttrs.textTypeface
            alpha = 255
            textSize = currentTextSize
        }
        val xPos = viewAttrs.width / 2f
        // Baseline sits a quarter slot below the centre, with the gradient rectangle reaching
        // three quarters above it, so the bold number fills the centre slot.
        var yPos = viewAttrs.height / 2f + itemCurrentHeight / 4f
        setPaintColor(
            mTextPaint,
            viewAttrs.mGradientColor,
            RectF(
                xPos - maxTextWidth / 2f,
                yPos - itemCurrentHeight * 3 / 4f,
                xPos + maxTextWidth / 2f,
                yPos + itemCurrentHeight / 4f
            )
        )
        mTextPaint.isFakeBoldText = true
        canvas.drawText(progress.toString(), xPos, yPos, mTextPaint)
        // Bold is switched off again because the same paint draws the neighbouring numbers.
        mTextPaint.isFakeBoldText = false

        //当前数之前最多五个数
        val beforeList = getBeforeList(progress)
        mTextPaint.textSize = normalTextSize
        // Numbers above the current one are half transparent.
        mTextPaint.alpha = 127
        // Stacks upward from the top edge of the centre slot, one short slot per number, each
        // baseline a quarter slot above its slot's bottom.
        yPos = viewAttrs.height / 2f - itemCurrentHeight / 2f
        for (i in beforeList) {
            setPaintColor(
                mTextPaint,
                viewAttrs.mGradientColor,
                RectF(
                    xPos - maxTextWidth / 2f,
                    yPos - itemNormalHeight,
                    xPos + maxTextWidth / 2f,
                    yPos
                )
            )

            canvas.drawText(
                i.toString(),
                xPos,
                yPos - itemNormalHeight / 2f + itemNormalHeight / 4f,
                mTextPaint
            )
            yPos -= itemNormalHeight
        }

        //当前数之后最多五个数
        val afterList = getAfterList(progress)
        mTextPaint.textSize = normalTextSize
        // Numbers below are more opaque than those above.
        mTextPaint.alpha = 204
        // Stacks downward from the bottom edge of the centre slot, each baseline three quarters
        // into its slot.
        yPos = viewAttrs.height / 2f + itemCurrentHeight / 2f
        for (i in afterList) {
            setPaintColor(
                mTextPaint,
                viewAttrs.mGradientColor,
                RectF(
                    xPos - maxTextWidth / 2f,
                    yPos,
                    xPos + maxTextWidth / 2f,
                    yPos + itemNormalHeight
                )
            )
            canvas.drawText(
                i.toString(),
                xPos,
                yPos + itemNormalHeight / 2f + itemNormalHeight / 4f,
                mTextPaint
            )

            yPos += itemNormalHeight
        }
    }

    override fun onSizeChanged(viewAttrs: ViewAttrs, w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(viewAttrs, w, h, oldw, oldh)
        // A tenth of the height goes to the current number and the other nine tenths are split
        // into eleven slots, so h = 220 gives 22 and 18.
        itemCurrentHeight = h * 0.1f
        itemNormalHeight = h * 0.9f / 11
        // Copies the view's progress paint so fitting uses its settings without changing the
        // shared paint.
        mTextPaint.set(viewAttrs.mProgressPaint)
        mTextPaint.typeface = viewAttrs.textTypeface
        // The normal size fits the slot minus its spacing fraction.
        normalTextSize =
            autoSizeByHeight(mTextPaint, itemNormalHeight * (1 - viewAttrs.mSpacingPerc))
        // Fake bold is on while fitting the centre size, as onDraw renders the current number
        // bold.
        mTextPaint.isFakeBoldText = true
        currentTextSize = autoSizeByHeight(mTextPaint, itemCurrentHeight)

        // autoSizeByHeight left the paint at the centre size, so the width is measured after
        // restoring the normal size.
        mTextPaint.textSize = normalTextSize
        maxTextWidth = mTextPaint.measureText("99")
    }

}
