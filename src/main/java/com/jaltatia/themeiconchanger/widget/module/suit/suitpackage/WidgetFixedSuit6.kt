/*
 * Sets up the sixth fixed suit widget. Eight slots hold time, switch, date, down-time and power
 * shapes plus three drawable images, and the phone and message images launch the dialer and
 * messaging packages. Unlike suit 2, the state string starts from the base version and adds the
 * metered-network result and the Wi-Fi enabled result. A change in either of those results gives a
 * different string.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6.Suit6DateShape16x4
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6.Suit6DownTimeShape16x15
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6.Suit6PowerShape16x4
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6.Suit6SwitchShape4x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6.Suit6TimeShape21x9
import app.widget.util.isMeteredNetwork
import com.jaltatia.themeiconchanger.widget.tools.WifiStatusManager

import java.util.HashMap

class WidgetFixedSuit6 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_6) {

    /**
     * Appends two dash-separated parts to the base string: first isMeteredNetwork, then
     * isWifiEnable. Each is turned into text by string concatenation, so if both return booleans,
     * a metered link with Wi-Fi off gives the base string followed by -true-false.
     */
    override fun getConfigString(context: Context): String {
        return super.getConfigString(context) + "-" +
                        isMeteredNetwork(context) +
                        "-" + WifiStatusManager.isWifiEnable(
                    context
                )
    }

    /**
     * Keys are layout view ids, and each must be unique because put replaces an earlier entry. The
     * phone and sms images at layout_2 and layout_3 are the ones wired in initRemotes.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit6TimeShape21x9()
        map[R.id.layout_2] = SuitDrawableResShape(R.drawable.mw_icon_suit_6_phone, "suit_6_img_phone")
        map[R.id.layout_3] = SuitDrawableResShape(R.drawable.mw_icon_suit_6_sms, "suit_6_img_sms")
        map[R.id.layout_4] = SuitDrawableResShape(R.drawable.mw_icon_suit_6_img_5, "suit_6_img_4")
        map[R.id.layout_5] = Suit6SwitchShape4x5()
        map[R.id.layout_6] = Suit6DateShape16x4()
        map[R.id.layout_7] = Suit6DownTimeShape16x15()
        map[R.id.layout_8] = Suit6PowerShape16x4()
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        super.initRemotes(context, remoteViews)
        // phone
        run {
            val viewRes = R.id.layout_2
            val App = "com.android.dialer"
            val phoneIntent = getPendingIntent(
                context,
                R.id.layout_4, App
            )
            // The click is attached to layout_2, the phone image from initShapeMap.
            remoteViews.setOnClickPendingIntent(viewRes, phoneIntent)
        }
        // message
        run {
            val viewRes = R.id.layout_3
            val App = "com.android.mms"
            val messageIntent = getPendingIntent(
                context,
                R.id.layout_5, App
            )
            // The click is attached to layout_3, the sms image from initShapeMap.
            remoteViews.setOnClickPendingIntent(viewRes, messageIntent)
        }
    }

}
