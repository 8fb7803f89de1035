/*
 * Shows the battery level as a five-step icon and the numeric level as text. Each call reads the
 * level from BatterUtils again. initRemotes writes it into a RemoteViews by view id, and initViews
 * writes it onto an inflated View. Both paths pick the drawable through getPowerImg, so the two
 * renderings match.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit4

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils

class Suit4PowerShape5x15 : BaseShape(R.layout.widget_suit_4_module_power_5_15, "suit_4_power_5_15") {
    companion object {
        const val LAYOUT_WIDTH = 100
        const val LAYOUT_HEIGHT = 300
    }

    /**
     * Maps the level onto bands of 20. For example, 55 falls in 41..60 and picks power_3. Anything
     * from 81 up, and any value outside 0..80, falls to the else branch and picks power_5.
     */
    private fun getPowerImg(level: Int): Int {
        return when (level) {
            in 0..20 -> {
                R.drawable.mw_icon_suit_4_power_1
            }
            in 21..40 -> {
                R.drawable.mw_icon_suit_4_power_2
            }
            in 41..60 -> {
                R.drawable.mw_icon_suit_4_power_3
            }
            in 61..80 -> {
                R.drawable.mw_icon_suit_4_power_4
            }
            else -> {
                R.drawable.mw_icon_suit_4_power_5
            }
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        val level = BatterUtils.getBatteryLevel(context)
        remoteViews.setImageViewResource(R.id.mw_power_icon, getPowerImg(level))
        remoteViews.setTextViewText(R.id.mw_power_text, level.toString())
    }

    override fun initViews(view: View) {
        val level = BatterUtils.getBatteryLevel(view.context)
        // The safe calls skip a view that the layout lacks instead of throwing.
        view.findViewById<ImageView>(R.id.mw_power_icon)?.setImageResource(getPowerImg(level))
        view.findViewById<TextView>(R.id.mw_power_text)?.apply {
            text = level.toString()
            autoTextSize(this)
        }

    }
}
