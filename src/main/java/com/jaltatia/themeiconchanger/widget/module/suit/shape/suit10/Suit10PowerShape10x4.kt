/*
 * Displays the battery level as exact percentage text and as a stepped progress bar, drawn into a
 * 250 by 100 bitmap. getRemoteViews inflates the layout through getView, and initViews reads
 * BatterUtils once and fills both views. The bitmap is set on a full-size image item, leaving
 * initRemotes empty.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10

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

class Suit10PowerShape10x4 : BaseShape(R.layout.widget_suit_10_module_power_10_4,"suit_10_power_10_4") {


    companion object {
        const val LAYOUT_WIDTH = 250
        const val LAYOUT_HEIGHT = 100
    }

    private fun getPowerBitmap(context: Context) : Bitmap? {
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
            it.setImageViewBitmap(R.id.mw_item_bg, getPowerBitmap(context))
        }

    override fun initViews(view: View) {
        // Read once so the text and the bar come from the same reading.
        val progress = BatterUtils.getBatteryLevel(view.context)
        view.findViewById<TextView>(R.id.mw_power_text)?.let {
            it.setText(R.string.mw_power)
        }
        view.findViewById<TextView>(R.id.mw_power)?.let {
            it.text = "$progress%"
        }
        view.findViewById<MWProgressView>(R.id.mw_progress)?.let {
            // Snaps the level up to the next multiple of 20, e.g. 35 becomes 40 and 81 becomes
            // 100; values outside 0..100 also fall to 100.
            val pro = when(progress) {
                in 0..20 -> 20
                in 21..40 -> 40
                in 41..60 -> 60
                in 61..80 -> 80
                else -> 100
            }
            it.setProgress(pro)
        }

    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
