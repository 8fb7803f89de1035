/*
 * Shows the battery level as a progress bar with a numeric label. The shape is rendered into a
 * 630x90 bitmap, and getRemoteViews places that bitmap into an image-only RemoteViews. initViews
 * reads the level from BatterUtils and fills the live views. initRemotes sets nothing because the
 * bitmap carries everything.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2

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

class Suit2PowerShape21x3 : BaseShape(R.layout.widget_suit_2_module_power_21_3, "suit_2_power_21_3") {

    companion object {
        /**
         * The bitmap size is 210*3 = 630 by 30*3 = 90 pixels.
         */
        const val LAYOUT_WIDTH = 210 * 3
        const val LAYOUT_HEIGHT = 30 * 3
    }

    private fun getPowerBitmap(context: Context): Bitmap {
        val remoteViews = getView(context, null)
        val result = BitmapUtils.convertViewToBitmap(remoteViews, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return result
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getPowerBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        val level = BatterUtils.getBatteryLevel(view.context)
        view.findViewById<MWProgressView?>(R.id.mw_progress)?.run {
            // The maximum is 100, so the level maps directly onto the bar's range.
            setProgressMax(100)
            // The bar never draws below 7, even for a lower level. For example, a level of 3 draws
            // 7 on the bar.
            setProgress(7.coerceAtLeast(level))
        }
        view.findViewById<TextView?>(R.id.mw_text)?.run {
            text = context.getString(R.string.mw_suit_power)
        }
        view.findViewById<TextView?>(R.id.mw_progress_text)?.run {
            // The label shows the raw level, not the floored value, so a level of 3 still reads
            // "3".
            text = "$level"
        }
    }


    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

}
