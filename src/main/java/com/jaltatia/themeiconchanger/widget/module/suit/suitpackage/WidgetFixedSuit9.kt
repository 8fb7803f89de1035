/*
 * Builds a fixed suit widget out of eight layout slots, each backed by a shape: a power shape, a
 * steps shape, a time shape, or a drawable image with a name. initShapeMap fills the map from
 * layout id to shape. getConfigString extends the base configuration string with the current
 * network state. initRemotes runs the base remote-view setup first and then attaches click intents
 * to the SMS and phone image slots.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews
import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9.Suit9PowerShape11x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9.Suit9StepsShape21x12
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9.Suit9TimeShape36x16
import app.widget.util.isMeteredNetwork
import com.jaltatia.themeiconchanger.widget.tools.WifiStatusManager
import java.util.HashMap

/**
 * Passes WidgetLayout.SUIT_FIXED_8 to the base class although the class and its shapes use the suit
 * 9 resources.
 */
class WidgetFixedSuit9 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_8) {

    /**
     * Each of the eight layout ids gets exactly one shape. Ids layout_3 and layout_4 hold the SMS
     * and phone images that initRemotes later makes clickable.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit9PowerShape11x5()

        map[R.id.layout_2] = SuitDrawableResShape(R.drawable.mw_icon_suit_9_img_2, "suit_9_img_2")

        map[R.id.layout_3] = SuitDrawableResShape(R.drawable.mw_icon_suit_9_img_sms, "suit_9_img_sms")

        map[R.id.layout_4] = SuitDrawableResShape(R.drawable.mw_icon_suit_9_img_phone, "suit_9_img_phone")

        map[R.id.layout_5] = Suit9StepsShape21x12()

        map[R.id.layout_6] = SuitDrawableResShape(R.drawable.mw_icon_suit_9_img_6, "suit_9_img_6")

        map[R.id.layout_7] = Suit9TimeShape36x16()

        map[R.id.layout_8] = SuitDrawableResShape(R.drawable.mw_icon_suit_9_img_8, "suit_9_img_8")
    }

    /**
     * Appends the metered-network flag and the Wi-Fi-enabled flag, so the string changes whenever
     * either state flips; for example, the base string followed by "-true-false".
     */
    override fun getConfigString(context: Context): String {
        return super.getConfigString(context) +
                "-" + isMeteredNetwork(context) +
                "-" + WifiStatusManager.isWifiEnable(context)
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // The base setup runs first, so these click intents are added to the remote views after
        // it.
        super.initRemotes(context, remoteViews)
        // getPendingIntent gets the slot's view id and a package name: the dialer package for the
        // phone slot and the mms package for the SMS slot.
        val phonePendingIntent = getPendingIntent(context, R.id.layout_4, "com.android.dialer")
        remoteViews.setOnClickPendingIntent(R.id.layout_4, phonePendingIntent)
        val smsPendingIntent = getPendingIntent(context, R.id.layout_3, "com.android.mms")
        remoteViews.setOnClickPendingIntent(R.id.layout_3, smsPendingIntent)
    }
}
