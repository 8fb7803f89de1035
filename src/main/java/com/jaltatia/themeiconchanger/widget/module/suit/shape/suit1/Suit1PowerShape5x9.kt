/*
 * Shows the battery level as a progress bar and a labelled text, rendered off-screen into a 150 by
 * 270 bitmap. getRemoteViews inflates the layout through getView and lets initViews fill it. It
 * then converts the view with BitmapUtils and puts the result in a full-size image item, so the
 * level shown is only as fresh as the last getRemoteViews call.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit1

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

/**
 * 竖方形电池电量
 */
class Suit1PowerShape5x9 : BaseShape(R.layout.widget_suit_1_module_power_5_9,"suit_1_power_5_9") {

    companion object {
        const val LAYOUT_WIDTH = 150
        const val LAYOUT_HEIGHT = 270
    }

    private fun getPowerBitmap(context: Context) : Bitmap {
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
        // No maximum is set here, so the bar's scale is whatever MWProgressView already holds.
        view.findViewById<MWProgressView>(R.id.mw_power_progress)?.let { progress ->
            progress.setProgress(BatterUtils.getBatteryLevel(progress.context))
        }
        view.findViewById<TextView>(R.id.mw_power_text)?.let {
            // The text is the localized power label, a colon, then BatterUtils' level text.
            it.text = it.context.getString(R.string.mw_suit_power) + ":" + BatterUtils.getBatteryLevelText(it.context)
            it.autoTextSize()
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
