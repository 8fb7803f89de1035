/*
 * Sets up the eighth fixed suit widget. Eight slots hold power, steps and time shapes plus five
 * drawable images. The phone and sms images launch the dialer and messaging packages. The state
 * string adds the metered-network and Wi-Fi results to the base string. initRemotes calls the base
 * wiring before adding its two click targets.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8.Suit8PowerShape11x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8.Suit8StepsShape21x12
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8.Suit8TimeShape36x16
import app.widget.util.isMeteredNetwork
import com.jaltatia.themeiconchanger.widget.tools.WifiStatusManager

import java.util.HashMap

class WidgetFixedSuit8 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_8) {

    /**
     * Appends a dash and the metered-network result, then a dash and the Wi-Fi result, to the base
     * string. A change in the base parts or in either network value yields a different string.
     */
    override fun getConfigString(context: Context): String {
        return super.getConfigString(context) + "-" +
                        isMeteredNetwork(context) +
                        "-" + WifiStatusManager.isWifiEnable(
                    context
                )
    }

    /**
     * Here power takes layout_1 and time takes layout_7, while the other suits start with time.
     * The sms image is at layout_3 and the phone image is at layout_4, and initRemotes must use
     * these exact ids.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit8PowerShape11x5()
        map[R.id.layout_2] = SuitDrawableResShape(R.drawable.mw_icon_suit_8_img_2, "suit_8_img_2")
        map[R.id.layout_3] = SuitDrawableResShape(R.drawable.mw_icon_suit_8_img_sms, "suit_8_img_sms")
        map[R.id.layout_4] = SuitDrawableResShape(R.drawable.mw_icon_suit_8_img_phone, "suit_8_img_phone")
        map[R.id.layout_5] = Suit8StepsShape21x12()
        map[R.id.layout_6] = SuitDrawableResShape(R.drawable.mw_icon_suit_8_img_6, "suit_8_img_6")
        map[R.id.layout_7] = Suit8TimeShape36x16()
        map[R.id.layout_8] = SuitDrawableResShape(R.drawable.mw_icon_suit_8_img_8, "suit_8_img_8")
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // The base wiring goes first. The phone block below uses layout_4 and the message block
        // uses layout_3; since the ids differ, their order between themselves has no effect.
        super.initRemotes(context, remoteViews)
        // phone
        run {
            val viewRes = R.id.layout_4
            val App = "com.android.dialer"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // message
        run {
            val viewRes = R.id.layout_3
            val App = "com.android.mms"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
    }

}
