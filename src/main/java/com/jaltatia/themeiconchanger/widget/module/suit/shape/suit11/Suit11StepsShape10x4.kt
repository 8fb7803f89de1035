/*
 * Shows a 10x4 step card as one image: initViews writes today's step count, a fixed label and a
 * distance derived from that count, and getRemoteViews draws the view from getView into a bitmap
 * for an image-only widget layout. When StepCountManager reports no step support, the two numbers
 * are fixed at 0 and 0km and the count is not read.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.combination.StepCountManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

// 步数 10 * 4
class Suit11StepsShape10x4 : BaseShape(R.layout.widget_suit_11_module_steps_10_4, "suit_11_steps_10_4") {

    companion object {
        const val LAYOUT_WIDTH = 250
        const val LAYOUT_HEIGHT = 100
    }

    // 根据今日步数 计算路程
    private fun calculateDistanceTraveled(context: Context): String {
        val stepCount = StepCountManager.getInstance().getTodayStepCount(context)
        // Each step counts as 0.6 m, so 5000 steps give 5000 * 0.6 / 1000 = 3.0 km.
        val distanceKm = (stepCount * 0.6 / 1000f).toFloat()
        // Only a zero result skips formatting and shows 0km; any nonzero count uses one decimal in
        // the default locale, so a single step (0.0006 km) shows 0.0km.
        return if (distanceKm == 0f) {
            "${distanceKm.toInt()}km"
        } else {
            // 保留一位小数
            val distanceKm1f = String.format("%.1f", distanceKm)
            "${distanceKm1f}km"
        }
    }

    /**
     * Renders the step layout at a fixed 250x100 size.
     */
    private fun getStepsBitmap(context: Context): Bitmap {
        var view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun initViews(view: View) {
        val isSupportStepCount = StepCountManager.getInstance().isSupportStepCount()
        view.findViewById<TextView?>(R.id.mw_step_count)?.apply {
            // The count is fetched here and again inside calculateDistanceTraveled, so the two
            // texts come from separate reads.
            text =
                if (isSupportStepCount) StepCountManager.getInstance().getTodayStepCount(context)
                    .toString() else "0"
        }
        view.findViewById<TextView?>(R.id.mw_text)?.apply {
            text = context.getString(R.string.mw_suit_combination_today_stepcount)
        }
        view.findViewById<TextView?>(R.id.mw_steps_text)?.apply {
            text = if (isSupportStepCount) calculateDistanceTraveled(context) else "0km"
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

    override fun getRemoteViews(context: Context): RemoteViews {
        var remoteViews = RemoteViews(
            context.packageName,
            R.layout.mw_widget_layout_image_item_wh_match
        )
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getStepsBitmap(context))
        return remoteViews
    }

}
