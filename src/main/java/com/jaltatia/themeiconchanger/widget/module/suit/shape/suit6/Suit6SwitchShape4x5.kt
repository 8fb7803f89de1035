/*
 * Shows the Wi-Fi and mobile data states as ON or Off labels in an 80 by 100 bitmap for a widget.
 * initViews fills both labels, and getRemoteViews renders the view from getView through
 * getSwitchBitmap into the image item layout. initRemotes is empty, so the labels change only when
 * a new bitmap is drawn.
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
import app.widget.util.isMeteredNetwork
import com.jaltatia.themeiconchanger.widget.tools.WifiStatusManager

/**
 * 切換
 */
class Suit6SwitchShape4x5 : BaseShape(R.layout.widget_suit_6_module_switch_4_5, "suit_6_switch_4_5") {

    companion object {
        const val LAYOUT_WIDTH = 80
        const val LAYOUT_HEIGHT = 100
    }

    private fun getSwitchBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getSwitchBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        view.findViewById<TextView>(R.id.mw_wifi_switch)?.apply {
            // The label reads ON only while isWifiEnable returns true for this context.
            text = if (WifiStatusManager.isWifiEnable(context)) "ON" else "Off"
        }
        view.findViewById<TextView>(R.id.mw_gprs_switch)?.apply {
            // The mobile label follows isMeteredNetwork alone, not WifiStatusManager.
            text = if (isMeteredNetwork(context)) "ON" else "Off"
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
    }
}
