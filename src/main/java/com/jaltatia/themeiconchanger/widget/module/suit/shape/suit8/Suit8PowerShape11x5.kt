/*
 * Renders the suit 8 battery module as a widget picture. getRemoteViews takes a bitmap from
 * getPowerBitmap, which draws the view returned by getView at LAYOUT_WIDTH by LAYOUT_HEIGHT. It
 * then sets that bitmap on the single image item of a match-size layout. initViews writes the
 * battery level as text and picks a three-step icon through getPowerImg, which subclasses override
 * to change the icon set.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8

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

open class Suit8PowerShape11x5 : BaseShape(R.layout.widget_suit_8_module_power_11_5, "suit_8_power") {

    /**
     * A level of 0..33 gives icon 1 and 34..66 gives icon 2. Anything else, including negative
     * values, gives icon 3, so a level of 50 gives icon 2.
     */
    open fun getPowerImg(battery : Int) = when {

        battery in 0..33 -> R.drawable.mw_icon_suit_8_power_1

        battery in 34..66 -> R.drawable.mw_icon_suit_8_power_2

        else -> R.drawable.mw_icon_suit_8_power_3
    }

    private fun getPowerBitmap(context: Context) : Bitmap{

        val view = getView(context, null)

        return BitmapUtils.convertViewToBitmap(
            view,
            LAYOUT_WIDTH,
            LAYOUT_HEIGHT,
            0f
        )
    }

    override fun getRemoteViews(context: Context): RemoteViews {

        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg , getPowerBitmap(context))
        return remoteViews
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

    override fun initViews(view: View) {

        val battery = BatterUtils.getBatteryLevel(view.context)

        val powerText = view.findViewById<TextView>(R.id.mw_power_text)

        // Each lookup is null-checked, so a layout lacking this view skips the step instead of
        // failing.
        if(powerText != null){

            powerText.text = "$battery%"
        }

        val powerIcon = view.findViewById<ImageView>(R.id.mw_power_icon)

        if(powerIcon != null){

            powerIcon.setImageResource(getPowerImg(battery))
        }
    }

    companion object{

        const val LAYOUT_WIDTH = 220

        const val LAYOUT_HEIGHT = 120
    }
}
