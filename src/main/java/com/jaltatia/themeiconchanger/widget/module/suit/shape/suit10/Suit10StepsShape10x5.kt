/*
 * Shows today's step count under a localized label, drawn into a 200 by 100 bitmap. getRemoteViews
 * inflates the layout with getView, and initViews fills it from the StepCountManager singleton.
 * BitmapUtils turns the view into the image of a full-size item, so initRemotes sets nothing.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.combination.StepCountManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit10StepsShape10x5 : BaseShape(R.layout.widget_suit_10_module_steps_10_5, "suit_10_steps_10_5") {

    companion object {
        const val LAYOUT_WIDTH = 200
        const val LAYOUT_HEIGHT = 100
    }

    /**
     * The result reflects the step count at the moment of the call; nothing is cached here.
     */
    private fun getStepsBitmap(context: Context) : Bitmap {
        val view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(
            view,
            LAYOUT_WIDTH,
            LAYOUT_HEIGHT,
            0f
        )
    }

    override fun getRemoteViews(context: Context): RemoteViews =
        (RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)).also {
            it.setImageViewBitmap(R.id.mw_item_bg, getStepsBitmap(context))
        }

    override fun initViews(view: View) {
        // Checked first so getTodayStepCount is only called where step counting is supported;
        // otherwise the count shows as 0.
        val isSupport = StepCountManager.getInstance().isSupportStepCount()
        view.findViewById<TextView>(R.id.mw_step_count)?.let {
            it.text = if (isSupport) StepCountManager.getInstance().getTodayStepCount(it.context).toString() else "0"
        }
        view.findViewById<TextView>(R.id.mw_text)?.let {
            it.text = it.context.getString(R.string.mw_suit_combination_today_stepcount)
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
