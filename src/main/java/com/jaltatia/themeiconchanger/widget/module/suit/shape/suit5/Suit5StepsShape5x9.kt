/*
 * Shows today's step count under a label, or blanks both when step counting is unavailable.
 * initViews reads the support flag and the count from the StepCountManager singleton.
 * getRemoteViews converts the view from getView into a bitmap using LAYOUT_WIDTH 200 and
 * LAYOUT_HEIGHT 360 and places it in a full-size image layout, so initRemotes has nothing to fill.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.combination.StepCountManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit5StepsShape5x9 : BaseShape(R.layout.widget_suit_5_module_steps_5_9, "suit_5_steps_5_9") {
    companion object {
        const val LAYOUT_WIDTH = 200
        const val LAYOUT_HEIGHT = 360
    }

    private fun getStepsBitmap(context: Context): Bitmap? {
        return BitmapUtils.convertViewToBitmap(getView(context, null), LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val stepsRemotes = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        stepsRemotes.setImageViewBitmap(R.id.mw_item_bg, getStepsBitmap(context))
        return stepsRemotes
    }

    override fun initViews(view: View) {
        // The flag is read once so both text views agree. When it is false, getTodayStepCount is
        // never called, and both fields get empty text instead of a zero count.
        val isSupport = StepCountManager.getInstance().isSupportStepCount()
        view.findViewById<TextView>(R.id.mw_step_count)?.apply {
            text = if (isSupport) {
                StepCountManager.getInstance().getTodayStepCount(context).toString()
            } else {
                ""
            }
        }

        view.findViewById<TextView>(R.id.mw_text)?.apply {
            text = if (isSupport) {
                context.getString(R.string.mw_suit_combination_today_stepcount)
            } else {
                ""
            }
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
