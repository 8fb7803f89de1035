/*
 * Renders a 180 by 180 status module as one bitmap for a widget. initViews sets the mw_wifi_switch
 * icon from WifiStatusManager.isWifiEnable, sets the mw_bluetooth_switch icon from
 * isMeteredNetwork, and writes today's count from the StepCountManager instance into
 * mw_step_count. getRemoteViews draws the view from getView into a bitmap and hands it to a
 * generic match-size layout. All three values are read once per rendering and stay fixed until the
 * next call.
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
import com.jaltatia.themeiconchanger.widget.module.combination.StepCountManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import app.widget.util.isMeteredNetwork
import com.jaltatia.themeiconchanger.widget.tools.WifiStatusManager

class Suit7SwitchShape9x9 : BaseShape(layoutId = R.layout.widget_suit_7_module_switch_9_9, styleName = "suit_7_switch_9_9") {
    companion object {
        const val LAYOUT_WIDTH = 180
        const val LAYOUT_HEIGHT = 180
    }
    private fun getSwitchBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        val bitmap = BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return bitmap
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        val bitmap = getSwitchBitmap(context)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap)
        return remoteViews
    }

    override fun initViews(view: View) {
        val wifiSwitch = view.findViewById<ImageView>(R.id.mw_wifi_switch)
        // Uses the on drawable when Wi-Fi is enabled and the off drawable otherwise. If the layout
        // has no mw_wifi_switch, findViewById returns null and the Wi-Fi check never runs.
        wifiSwitch?.setImageResource(if (WifiStatusManager.isWifiEnable(wifiSwitch.context)) R.drawable.mw_icon_suit_7_wifi_on
        else R.drawable.mw_icon_suit_7_wifi_off)

        // This icon follows isMeteredNetwork, the result of the mobile data check.
        val gprsSwitch = view.findViewById<ImageView>(R.id.mw_bluetooth_switch)
        gprsSwitch?.setImageResource(if (isMeteredNetwork(gprsSwitch.context)) R.drawable.mw_icon_suit_7_bluetooth_on
        else R.drawable.mw_icon_suit_7_bluetooth_off)

        val stepCountText = view.findViewById<TextView>(R.id.mw_step_count)
        // The count is shown in its plain toString form, with no unit or digit grouping, for
        // example 8421.
        stepCountText?.text = StepCountManager.getInstance().getTodayStepCount(view.context).toString()

    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

}
