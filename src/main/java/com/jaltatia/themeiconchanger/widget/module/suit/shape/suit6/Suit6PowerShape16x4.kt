/*
 * Shows the battery level as a 320 by 80 bitmap for a widget. initViews reads the level once from
 * BatterUtils, prints it as text and feeds a stepped value to the progress bar. getRemoteViews
 * then renders the view from getView and puts the bitmap into the image item layout. initRemotes
 * is empty.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView

class Suit6PowerShape16x4 : BaseShape(R.layout.widget_suit_6_module_power_16_4, "suit_4_power_5_15") {

    companion object {
        const val LAYOUT_WIDTH = 320
        const val LAYOUT_HEIGHT = 80
    }

    private fun getPowerBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getPowerBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        // Read once per render, so the text and the bar show the same reading.
        val batterLevel = BatterUtils.getBatteryLevel(view.context)
        view.findViewById<TextView>(R.id.mw_power_text)?.apply {
            // The text keeps the unrounded number, for example "37%", while the bar moves in
            // steps.
            text = "$batterLevel%"
        }
        view.findViewById<MWProgressView>(R.id.mw_progress)?.apply {
            // Battery level is rounded up to the next 20% step
            setProgress(when (batterLevel) {
                in 0..20 -> {
                    20
                }
                in 21..40 -> {
                    40
                }
                in 41..60 -> {
                    60
                }
                in 61..80 -> {
                    80
                }
                else -> {
                    100
                }
            })
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
    }
}
