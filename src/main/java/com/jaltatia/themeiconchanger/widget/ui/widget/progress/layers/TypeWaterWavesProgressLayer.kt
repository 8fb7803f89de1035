/*
 * Draws progress as water filling a circle: two sine-shaped surfaces at the progress level,
 * clipped to the circle and drawn with partial alpha so they overlap. At or above the maximum a
 * full disc is drawn, and at zero or below nothing. onSizeChanged fills a table of wave heights,
 * one per pixel column plus one, and sets scroll speeds from the width. onDraw samples that table
 * at two horizontal offsets to build both wave paths, then advances the offsets so the next frame
 * is shifted. Frames are re-requested about every 30 ms while the visibility flag and
 * viewAttrs.autoRefresh are both set.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF

import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.AbsProgressViewLayer
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.ViewAttrs

import kotlin.math.sin

class TypeWaterWavesProgressLayer(context: Context) : AbsProgressViewLayer(context) {

    //第一条波浪X轴偏移量
    private var mXOneOffset = 0

    //第二条波浪X轴偏移量
    private var mXTwoOffset = 0

    //第一条波浪X轴速度
    private var mXOffsetSpeedOne = 0

    //第二条波浪X轴速度
    private var mXOffsetSpeedTwo = 0

    /**
     * Set by onVisibility; together with viewAttrs.autoRefresh it gates every frame request.
     */
    private var autoRefresh = false

    /**
    //保存每个点的y的位置
     */
    private val lineYPositions by lazy { mutableListOf<Float>() }
    /**
     * Filled alongside lineYPositions with a smaller amplitude and the same period.
     */
    private val minLineYPositions by lazy { mutableListOf<Float>() }

    private val wavePath1 by lazy { Path() }
    private val wavePath2 by lazy { Path() }
    private val circlePath by lazy { Path() }

    //第一条波浪的移动速度
    private var TRANSLATE_X_SPEED_ONE = 3f

    //第二条波浪的移动速度
    private var TRANSLATE_X_SPEED_TWO = 2f

    //波浪振幅，由于 y = sin x中间变量x和因变量y的定义域和值域均为为[-1,1],所以最后Y值的绝对值范围为[0,1]，此处根据View的大小，自动匹配合适的振幅
    private var STRETCH_FACTOR_A = 20f

    init {
        // Starting speeds in pixels; onSizeChanged replaces them with width-based values.
        mXOffsetSpeedOne = DeviceUtil.dp2px(context, TRANSLATE_X_SPEED_ONE)
        mXOffsetSpeedTwo = DeviceUtil.dp2px(context, TRANSLATE_X_SPEED_TWO)
        // The second wave starts 50dp ahead so the two surfaces are out of phase.
        mXTwoOffset = DeviceUtil.dp2px(context, 50f)
    }

    private fun autoRefresh(viewAttrs: ViewAttrs) {
        if (viewAttrs.autoRefresh && autoRefresh) {
            // The delay is 1000 / 33 = 30 ms in integer math, about 33 frames a second.
            viewAttrs.callback?.refresh(true, 1000 / 33L)
        }
    }

    override fun onDraw(viewAttrs: ViewAttrs, canvas: Canvas) {
        super.onDraw(viewAttrs, canvas)
        // The table is empty until the first onSizeChanged, so nothing is drawn but a frame is
        // still requested.
        if (lineYPositions.isEmpty()) {
            autoRefresh(viewAttrs)
            return
        }
        val width = viewAttrs.width.toFloat()
        val height = viewAttrs.height.toFloat()
        viewAttrs.mProgressPaint.strokeWidth = 1f
        // Zero or negative progress returns before autoRefresh, so this draw requests no further
        // frame.
        if (viewAttrs.mProgress <= 0) {
            return
        } else if (viewAttrs.mProgress >= viewAttrs.mProgressMax)
        {
            setPaintColor(
                viewAttrs.mProgressPaint,
                viewAttrs.mGradientColor,
                RectF(
                    0f,
                    0f,
                    viewAttrs.width.toFloat(),
                    viewAttrs.height.toFloat()
                )
            )
            // Full progress is a solid disc whose diameter is the shorter side, centred in the
            // view.
            val radius = viewAttrs.width.coerceAtMost(viewAttrs.height) / 2f
            canvas.drawCircle(viewAttrs.width / 2f, viewAttrs.height / 2f, radius, viewAttrs.mProgressPaint)
        }  else {
            // Water level from the bottom is (mProgress − 1) / max of the height, so 51 of 100 on
            // a 200 px view gives 100 px.
            val progressHeight = height.let {
                (viewAttrs.mProgress - 1).toFloat() / viewAttrs.mProgressMax * it
            }
            // The gradient spans from half an amplitude above the water level down to the bottom.
            val rectProgress = RectF(
                0f, viewAttrs.height - progressHeight - STRETCH_FACTOR_A / 2f,
                viewAttrs.width.toFloat(), viewAttrs.height.toFloat()
            )
            setPaintColor(viewAttrs.mProgressPaint, viewAttrs.mGradientColor, rectProgress)
            val radius = viewAttrs.width.coerceAtMost(viewAttrs.height) / 2f
            wavePath1.reset()
            wavePath2.reset()
            circlePath.reset()
            circlePath.addCircle(
                viewAttrs.width / 2f,
                viewAttrs.height / 2f,
                radius,
                Path.Direction.CW
            )

            if (lineYPositions.isEmpty()) {
                autoRefresh(viewAttrs)
                return
            }

            // Offsets are taken modulo the width, so the wave repeats every width pixels and the
            // table's entry at index w is not read here.
            val startPoint1 = lineYPositions[(mXOneOffset + 0) % viewAttrs.width] - OFFSET_Y
            val startPoint2 = lineYPositions[(mXTwoOffset + 0) % viewAttrs.width] - OFFSET_Y
            // Table values are heights above the water level; subtracting from the view height
            // converts them to canvas y, which grows downward.
            val startY1 = viewAttrs.height - startPoint1 - progressHeight
            val startY2 = viewAttrs.height - startPoint2 - progressHeight

            wavePath1.moveTo(0f, startY1)
            wavePath2.moveTo(0f, startY2)
            //逐像素连接波浪上的点
            for (i in 1..viewAttrs.width) {
                val j = i.toFloat()
                // One segment per pixel column, sampling the table shifted by each wave's offset;
                // growing offsets make the surface appear to move.
                wavePath1.lineTo(
                    j,
                    viewAttrs.height - lineYPositions[(mXOneOffset + i) % viewAttrs.width] - progressHeight
                )
                wavePath2.lineTo(
                    j,
                    viewAttrs.height - lineYPositions[(mXTwoOffset + i) % viewAttrs.width] - progressHeight
                )
            }

            //封闭路径
            wavePath1.lineTo(
                width,
                height
            )
            // With the segment to the bottom-right corner, these lines run along the bottom and
            // back up to the start, turning the curve into a filled water body.
            wavePath1.lineTo(0f, height)
            wavePath1.lineTo(0f, startY1)
            wavePath1.close()
            // Intersecting with the circle trims the water to the round shape.
            wavePath1.op(circlePath, Path.Op.INTERSECT)

            wavePath2.lineTo(
                width,
                height
            )
            wavePath2.lineTo(0f, height)
            wavePath2.lineTo(0f, startY2)
            wavePath2.close()
            wavePath2.op(circlePath, Path.Op.INTERSECT)


            viewAttrs.mProgressPaint.alpha = 120
            // Each wave gets its own full-canvas layer, so restoreToCount removes its clip before
            // the second wave is drawn.
            val saveCount =
                canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), Paint())
            // Forces anti-aliasing and bitmap filtering on for drawing through this canvas.
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.clipPath(wavePath1)
            canvas.drawPath(wavePath1, viewAttrs.mProgressPaint)
            canvas.restoreToCount(saveCount)

            //绘制第二条波浪
            val saveCount2 =
                canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), Paint())
            // The second wave is more opaque, so the colour deepens where the two overlap.
            viewAttrs.mProgressPaint.alpha = 155
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.clipPath(wavePath2)
            canvas.drawPath(wavePath2, viewAttrs.mProgressPaint)
            canvas.restoreToCount(saveCount2)

            //向X轴正方向移动
            mXOneOffset += mXOffsetSpeedOne
            mXTwoOffset += mXOffsetSpeedTwo

            //如果已经移动了一个整张图
            if (mXOneOffset > viewAttrs.width) {
                // Wraps the offset once it passes the width, e.g. width + 5 becomes 4, keeping it
                // within 0..width.
                mXOneOffset %= (viewAttrs.width + 1)
            }
            if (mXTwoOffset > viewAttrs.width) {
                mXTwoOffset %= (viewAttrs.width + 1)
            }
            // Clears any transfer mode from the shared progress paint.
            viewAttrs.mProgressPaint.xfermode = null
        }
        autoRefresh(viewAttrs)
    }

    override fun onSizeChanged(viewAttrs: ViewAttrs, w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(viewAttrs, w, h, oldw, oldh)
        //每个像素的角度增量，完整周期波长是View宽度的一半，所以此处是 2π / (W / 2)
        val startAngle = 2 * Math.PI / (w / 2)
        val lineYPositions = mutableListOf<Float>()
        val minLineYPositions = mutableListOf<Float>()

        //最终振幅为width / dp2px(15f)
        STRETCH_FACTOR_A = w / DeviceUtil.dp2px(context, 15f).toFloat()

        //第一条波浪滑动速度
        mXOffsetSpeedOne = w / DeviceUtil.dp2px(context, TRANSLATE_X_SPEED_ONE * 7)
        // Speeds come from the width by integer division: if dp2px(21f) returns 63 and w is 450,
        // the first wave moves 7 px a frame. The second is one pixel faster, so the waves drift
        // apart.
        mXOffsetSpeedTwo = mXOffsetSpeedOne + 1

        //波浪振幅
        val t = 5f.coerceAtMost(h * 0.009f)

        //较小的波形，完整周期同样是View的一半
        val startAngle2 = 2 * Math.PI / w * 2

        // Samples x = 0 through w, w + 1 values. The main amplitude is the width over dp2px(15f),
        // e.g. 450 / 45 = 10. The period is half the width, with w / 2 as integer division, so w =
        // 401 steps by 2π/200. The smaller wave's amplitude is the lesser of 5 and 0.9% of the
        // height.
        for (i in 0..w) {
            lineYPositions.add(
                (STRETCH_FACTOR_A * sin(startAngle * i) + OFFSET_Y).toFloat()
            )
            minLineYPositions.add(
                (t * sin(startAngle2 * i) + OFFSET_Y).toFloat()
            )
        }
        // Built in local lists, then copied in, so the cached tables are replaced whole.
        this.lineYPositions.clear()
        this.lineYPositions.addAll(lineYPositions)

        this.minLineYPositions.clear()
        this.minLineYPositions.addAll(minLineYPositions)

        LogHelper.i(
            "progressView",
            "mXOffsetSpeedOne = $mXOffsetSpeedOne , mXOffsetSpeedTwo = $mXOffsetSpeedTwo "
        )
    }

    override fun onVisibility(viewAttrs: ViewAttrs, visible: Boolean) {
        super.onVisibility(viewAttrs, visible)
        // Becoming visible requests one frame at once, which starts the chain that autoRefresh
        // continues on each draw.
        autoRefresh = visible && viewAttrs.autoRefresh
        if (autoRefresh) {
            viewAttrs.callback?.refresh(true)
        }
    }


    companion object {
        //y轴偏移量
        private const val OFFSET_Y = 0
    }

}
