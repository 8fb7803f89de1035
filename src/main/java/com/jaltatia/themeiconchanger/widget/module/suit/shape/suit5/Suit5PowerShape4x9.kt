/*
 * Renders a battery panel with a five-step icon, a label line and the percentage. getRemoteViews
 * turns the view from getView into a bitmap through getPowerBitmap and wraps it in a full-size
 * image layout. The widget therefore shows a static picture taken at call time, and initRemotes
 * has nothing to fill.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils

class Suit5PowerShape4x9 : BaseShape(R.layout.widget_suit_5_module_power_4_9, "suit_5_power_4_9") {

    companion object{
        const val LAYOUT_HEIGHT = 270
        const val LAYOUT_WIDTH = 120
    }

    /**
     * The bitmap is requested at LAYOUT_WIDTH 120 by LAYOUT_HEIGHT 270, a 4:9 proportion.
     */
    private fun getPowerBitmap(context: Context): Bitmap {
        return BitmapUtils.convertViewToBitmap(getView(context, null), LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    /**
     * Uses the same 20-point bands as getPowerImg in Suit4PowerShape5x15, but with suit 5
     * drawables. 0..20 gives power_1, 61..80 gives power_4, and everything else, including
     * negative values, gives power_5.
     */
    private fun getPowerImg(level: Int): Int {
        return when (level) {
            in 0..20 -> {
                R.drawable.mw_icon_suit_5_power_1
            }
            in 21..40 -> {
                R.drawable.mw_icon_suit_5_power_2
            }
            in 41..60 -> {
                R.drawable.mw_icon_suit_5_power_3
            }
            in 61..80 -> {
                R.drawable.mw_icon_suit_5_power_4
            }
            else -> {
                R.drawable.mw_icon_suit_5_power_5
            }
        }
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val powerRemotes = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        powerRemotes.setImageViewBitmap(R.id.mw_item_bg,getPowerBitmap(context))
        return powerRemotes
    }

    override fun initViews(view: View) {
        val level = BatterUtils.getBatteryLevel(view.context)
        view.findViewById<ImageView>(R.id.mw_power_icon)?.setImageResource(getPowerImg(level))
        view.findViewById<TextView>(R.id.mw_power_text)?.apply {
            // Builds two lines: the localized power label, a newline, then the level with a
            // percent sign. For example, 55 shows as the label over "55%".
            text = context.getString(R.string.mw_suit_power)+"\n"+level+"%"
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
