/*
 * Shows a 5x9 battery card as one image: initViews writes the battery level as a percentage and
 * picks one of four gauge drawables for it, and getRemoteViews draws the view from getView at
 * 150x270 into a bitmap set on an image-only widget layout.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11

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

// 电量   5 * 9
class Suit11PowerShape5x9 : BaseShape(R.layout.widget_suit_11_module_power_5_9, "suit_11_power_5_9") {

    companion object {
        const val LAYOUT_WIDTH = 150
        const val LAYOUT_HEIGHT = 270
    }

    private fun getPowerBitmap(context: Context): Bitmap? {
        var view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun initViews(view: View) {
        val batteryLevel = BatterUtils.getBatteryLevel(view.context)
        view.findViewById<TextView?>(R.id.mw_power)?.apply {
            text = batteryLevel.toString() + "%"
        }
        view.findViewById<ImageView?>(R.id.mw_progress)?.apply {
            // Levels map to drawables in quarters: 0 to 25 gives power_1, 26 to 50 power_2, 51 to
            // 75 power_3, so a level of 60 picks power_3. Any other value, above 75 or outside
            // 0..100, falls to power_4.
            val drawableResId = when (batteryLevel) {
                in 0..25 -> R.drawable.mw_suit_11_power_1
                in 26..50 -> R.drawable.mw_suit_11_power_2
                in 51..75 -> R.drawable.mw_suit_11_power_3
                else -> R.drawable.mw_suit_11_power_4
            }
            setImageResource(drawableResId)
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }


    override fun getRemoteViews(context: Context): RemoteViews {
        var remoteViews = RemoteViews(
            context.packageName,
            R.layout.mw_widget_layout_image_item_wh_match
        )
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getPowerBitmap(context))
        return remoteViews
    }

}
