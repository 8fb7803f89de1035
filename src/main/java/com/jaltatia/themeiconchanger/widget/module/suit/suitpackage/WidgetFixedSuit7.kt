/*
 * Sets up the seventh fixed suit widget. Eight slots hold time, switch, text, date and power
 * shapes plus three drawable images, and the phone and sms images launch the dialer and messaging
 * packages. The state string adds the metered-network and Wi-Fi results to the base string, in the
 * same way as suits 6 and 8. initRemotes runs the base wiring before its two blocks.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7DateShape10x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7PowerShape9x3
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7SwitchShape9x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7TextShape19x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7.Suit7TimeShape21x10
import app.widget.util.isMeteredNetwork
import com.jaltatia.themeiconchanger.widget.tools.WifiStatusManager

import java.util.HashMap

class WidgetFixedSuit7 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_7) {

    /**
     * The result is the base string, then a dash and the metered-network result, then a dash and
     * the Wi-Fi result. Two calls match only while all three parts are unchanged, and the order of
     * the parts must stay fixed for results to stay comparable.
     */
    override fun getConfigString(context: Context): String {
        return super.getConfigString(context) + "-" +
                        isMeteredNetwork(context) +
                        "-" + WifiStatusManager.isWifiEnable(
                    context
                )
    }

    /**
     * Slots 6 and 7 hold the phone and sms images that initRemotes makes clickable. The other
     * slots get no click target in this class, and a repeated key would replace an earlier shape.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit7TimeShape21x10()
        map[R.id.layout_2] = SuitDrawableResShape(R.drawable.mw_icon_suit_7_img_2, "suit_7_img_2")
        map[R.id.layout_3] = Suit7SwitchShape9x9()
        map[R.id.layout_4] = Suit7TextShape19x5()
        map[R.id.layout_5] = Suit7DateShape10x9()
        map[R.id.layout_6] = SuitDrawableResShape(R.drawable.mw_icon_suit_7_img_phone, "suit_7_img_phone")
        map[R.id.layout_7] = SuitDrawableResShape(R.drawable.mw_icon_suit_7_img_sms, "suit_7_img_sms")
        map[R.id.layout_8] = Suit7PowerShape9x3()
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // Base wiring runs first, so the phone and message intents below are set last for layout_6
        // and layout_7 and take effect over any earlier intent on those ids.
        super.initRemotes(context, remoteViews)
        // phone
        run {
            val viewRes = R.id.layout_6
            val App = "com.android.dialer"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // message
        run {
            val viewRes = R.id.layout_7
            val App = "com.android.mms"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
    }
}
