/*
 * Holds the styling and state of a progress view: drawables, size, progress values, colors and
 * three shared Paint objects. initAttr copies styled attributes from a TypedArray into these
 * fields, while width, height, textTypeface and callback are left for other code to set. Drawing
 * layers such as TypeArcProgressLayer and TypeCircleDashProgressLayer read these fields in onDraw
 * and reconfigure the shared paints on every draw, so a value changed here takes effect on the
 * next draw.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget.progress

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor
import com.jaltatia.themeiconchanger.widget.edit.color.MwGradientColorHelper

class ViewAttrs {
    var textTypeface: Typeface? = null
    var progressDrawable: Drawable? = null
    var thumbDrawable: Drawable? = null
    var progressHeightPrec = 1f
    var thumbOffsetPrec = 0f
    var lineCount = 1
    var width = 0
    var height = 0
    var bgDrawable: Drawable? = null
    var callback: ActionCallback? = null

    /**
     * Implemented by the owner of these attributes to receive refresh requests; callers may leave
     * out delay, which then defaults to 0.
     */
    interface ActionCallback {
        fun refresh(post: Boolean, delay: Long=0)
    }

    /**
     * Shared by the layers, which overwrite style, stroke and color before each use; the arc layer
     * switches this paint and mBgPaint to STROKE, so FILL_AND_STROKE is only the starting style.
     */
    val mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }
    val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }
    val mBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    /**
     * A value of 0, which is also the attribute default, makes the arc layer skip its background
     * circle.
     */
    var mBgColor = 0

    /**
     * Nullable, though initAttr always stores the attribute color or 0; the arc layer treats null
     * as 0.
     */
    var mBorderColor: Int? = null
    var mBorderGradientColor: GradientColor? = null
    var mBorderOpacity = 1f
    var mBorderShining = false
    var mBorderWidth = 0f
    /**
     * When above 0, the arc layer uses this fraction of the smaller view side as border width
     * instead of mBorderWidth; for a 200 by 300 view, 0.1 gives 20.
     */
    var mBorderWidthPerc = 0f
    var mSpacingPerc = 0f
    var mRoundRadius = 0f
    var mRoundRadiusPerc = 0f
    var mDivideCount = 1

    /**
     * 进度条的最大值
     */
    var mProgressMax = 100
    /**
     * 进度
     */
    var mProgress = 1

    var mGradientColor: GradientColor =
        MwGradientColorHelper.getsInstance().findColorById(15)

    /**
     * Picks the view edge the arc layer pivots its arc on: 1 left, 2 top, 3 right, any other value
     * bottom.
     */
    var mDirection = 0
    var autoRefresh = false

    fun initAttr(context: Context, typeArray: TypedArray) {
        // -1 marks the attribute as absent, leaving mBorderGradientColor null so the arc layer
        // falls back to the opacity or solid-color branch.
        var borderGradientColorId = typeArray.getInt(R.styleable.MWProgressView_pv_borderGradientColor, -1)

        mBorderGradientColor = if (borderGradientColorId > -1){
            MwGradientColorHelper.getsInstance().findColorById(borderGradientColorId)
        }else{
            null
        }
        mBorderColor =
            typeArray.getColor(R.styleable.MWProgressView_pv_borderColor, 0)
        mBgColor =
            typeArray.getColor(
                R.styleable.MWProgressView_pv_bgColor,
                0
            )
        mBorderShining = typeArray.getBoolean(R.styleable.MWProgressView_pv_borderShining, false)
        mBorderWidthPerc = typeArray.getFloat(R.styleable.MWProgressView_pv_borderWidthPerc, 0f)
        mBorderWidth = typeArray.getDimension(R.styleable.MWProgressView_pv_borderWidth, 0f)
        mBorderOpacity = typeArray.getFloat(R.styleable.MWProgressView_pv_borderOpacity, 1f)
        mSpacingPerc = typeArray.getFloat(R.styleable.MWProgressView_pv_spacingPerc, 0f)
        mRoundRadiusPerc = typeArray.getFloat(R.styleable.MWProgressView_pv_roundRadiusPerc, 0f)
        mRoundRadius = typeArray.getDimension(R.styleable.MWProgressView_pv_roundRadius, 0f)
        mDivideCount = typeArray.getInt(R.styleable.MWProgressView_pv_divideCount, 1)
        mProgressMax = typeArray.getInt(R.styleable.MWProgressView_pv_progressMax, 100)
        // Clamps progress into 0..mProgressMax, so with a max of 100 an attribute of 150 becomes
        // 100 and -5 becomes 0; mProgressMax itself is not clamped.
        mProgress =
            Math.min(mProgressMax, Math.max(0, typeArray.getInt(R.styleable.MWProgressView_pv_progress, 1)))

        mDirection = typeArray.getInt(R.styleable.MWProgressView_pv_direction, 0)
        var progressColorId = typeArray.getInt(R.styleable.MWProgressView_pv_progressColor, 1)

        lineCount = typeArray.getInt(R.styleable.MWProgressView_pv_lineCount,1)
        mGradientColor = MwGradientColorHelper.getsInstance().findColorById(progressColorId)
        autoRefresh = typeArray.getBoolean(R.styleable.MWProgressView_pv_autoRefresh, false)

        // TypedArray.getDrawable returns null when the attribute is not set, so these drawables
        // stay optional.
        thumbDrawable = typeArray.getDrawable(R.styleable.MWProgressView_pv_thumbDrawable)
        bgDrawable = typeArray.getDrawable(R.styleable.MWProgressView_pv_bgImage)
        progressDrawable = typeArray.getDrawable(R.styleable.MWProgressView_pv_progressImage)

        progressHeightPrec = typeArray.getFloat(R.styleable.MWProgressView_pv_progressHeightPrec, 1f)

        thumbOffsetPrec = typeArray.getFloat(R.styleable.MWProgressView_pv_thumbOffsetPrec, 0f)
    }

}
