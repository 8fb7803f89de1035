/*
 * Sets up the fourth fixed suit widget: a time shape, a power shape and five drawable icons fill
 * seven layout slots, and three of those icons launch the settings, dialer and messaging packages.
 * getConfigString is not overridden, so the state string is whatever the base class builds.
 * initRemotes runs the base wiring before its own blocks.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit4.Suit4PowerShape5x15
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit4.Suit4TimeShape15x15

import java.util.HashMap

class WidgetFixedSuit4 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_4) {


    /**
     * Slots 3 to 5 hold the settings, phone and message icons that initRemotes wires. Slots 6 and
     * 7 are images with no click target added in this class. Keeping each id unique matters, since
     * a repeated key replaces the earlier shape.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit4TimeShape15x15()
        map[R.id.layout_2] = Suit4PowerShape5x15()
        map[R.id.layout_3] = SuitDrawableResShape(R.drawable.mw_icon_suit_4_settings, "suit_4_img_settings")
        map[R.id.layout_4] = SuitDrawableResShape(R.drawable.mw_icon_suit_4_phone, "suit_4_img_phone")
        map[R.id.layout_5] = SuitDrawableResShape(R.drawable.mw_icon_suit_4_sms, "suit_4_img_sms")
        map[R.id.layout_6] = SuitDrawableResShape(R.drawable.mw_icon_suit_4_img_6, "suit_4_img_6")
        map[R.id.layout_7] = SuitDrawableResShape(R.drawable.mw_icon_suit_4_img_7, "suit_4_img_7")
    }


    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // Runs first so the three intents below are set after the base wiring and take effect over
        // it for ids 3, 4 and 5.
        super.initRemotes(context, remoteViews)
        // settings
        run {
            // The view id is both the click target and the first id given to getPendingIntent, as
            // in the blocks that follow.
            val viewRes = R.id.layout_3
            val App = "com.android.settings"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // phone
        run {
            val viewRes = R.id.layout_4
            val App = "com.android.dialer"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // message
        run {
            val viewRes = R.id.layout_5
            val App = "com.android.mms"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
    }
}
