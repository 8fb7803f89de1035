/*
 * Shows a battery icon, chosen by level band from five drawables, next to the level number. No
 * bitmap is used here. initRemotes sets the icon and text directly on RemoteViews, and initViews
 * sets the same icon and text on a live View. Both paths read the level from BatterUtils
 * themselves.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils

class Suit3PowerShape4x9 : BaseShape(R.layout.widget_suit_3_module_power_4_9, "suit_3_power_4_9") {

    companion object {
        const val LAYOUT_WIDTH = 20 * 4
        const val LAYOUT_HEIGHT = 45 * 4
    }

    /**
     * The bands are 0–20, 21–40, 41–60, 61–80, and everything else. For example, 55 picks power_3.
     * Levels above 80, and any value below 0, fall to power_5.
     */
    private fun getPowerImg(level: Int) = when(level) {
        in 0..20 -> R.drawable.mw_icon_suit_3_power_1
        in 21..40 -> R.drawable.mw_icon_suit_3_power_2
        in 41..60 -> R.drawable.mw_icon_suit_3_power_3
        in 61..80 -> R.drawable.mw_icon_suit_3_power_4
        else -> R.drawable.mw_icon_suit_3_power_5
    }

    override fun initViews(view: View) {
        val level = BatterUtils.getBatteryLevel(view.context)
        view.findViewById<ImageView?>(R.id.mw_power_icon)?.run {
            setImageResource(getPowerImg(level))
        }
        view.findViewById<TextView?>(R.id.mw_power_text)?.run {
            text = "$level"
            autoTextSize(this)
        }
    }


    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // The remote path reads the level afresh rather than reusing the value read in initViews.
        val level = BatterUtils.getBatteryLevel(context)
        remoteViews.setImageViewResource(R.id.mw_power_icon, getPowerImg(level))
        remoteViews.setTextViewText(R.id.mw_power_text, "$level")
    }
}
