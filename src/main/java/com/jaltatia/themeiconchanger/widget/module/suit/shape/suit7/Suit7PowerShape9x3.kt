/*
 * Draws a battery-level module into a 90 by 270 bitmap for a widget. initViews reads the battery
 * level once, writes it as a percentage in mw_power_text, and uses getPowerImg to pick one of
 * eight icon steps for mw_power_icon. getRemoteViews renders the view from getView into the bitmap
 * and sets it as the image of a generic match-size layout, so the level shown stays fixed until
 * the bitmap is made again.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7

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

class Suit7PowerShape9x3 : BaseShape(layoutId = R.layout.widget_suit_7_module_power_3_9, styleName = "suit_7_power_3_9") {
    companion object {
        const val LAYOUT_WIDTH = 90
        const val LAYOUT_HEIGHT = 270
    }
    private fun getPowerBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        val bitmap = BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return bitmap
    }

    private fun getPowerImg(power: Int): Int {
        // Maps the level to eight steps of about 12 to 14 points each. For example, 50 falls in
        // 39..50 and gives power_4, and 89 gives power_8. Any value below 0 also falls to the else
        // branch and gives power_8.
        return when (power) {
            in 0..12 -> R.drawable.mw_icon_suit_7_power_1
            in 13..25 -> R.drawable.mw_icon_suit_7_power_2
            in 26..38 -> R.drawable.mw_icon_suit_7_power_3
            in 39..50 -> R.drawable.mw_icon_suit_7_power_4
            in 51..62 -> R.drawable.mw_icon_suit_7_power_5
            in 63..74 -> R.drawable.mw_icon_suit_7_power_6
            in 75..88 -> R.drawable.mw_icon_suit_7_power_7
            else -> R.drawable.mw_icon_suit_7_power_8
        }
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        val bitmap = getPowerBitmap(context)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap)
        return remoteViews
    }

    override fun initViews(view: View) {
        val power = BatterUtils.getBatteryLevel(view.context)
        val powerText = view.findViewById<TextView>(R.id.mw_power_text)
        // A level of 57 shows as "57%".
        powerText?.text = "$power%"

        val powerIcon = view.findViewById<ImageView>(R.id.mw_power_icon)
        powerIcon?.setImageResource(getPowerImg(power))

    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
