/*
 * Sets up the fifth fixed suit widget with nine layout slots: time, steps, power and calendar
 * shapes plus five drawable images. Two of these images open the messaging and dialer packages.
 * The state string comes from the base class, since getConfigString is not overridden. The click
 * ids in initRemotes must match the slots filled in initShapeMap.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5.Suit5CalendarShape21x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5.Suit5PowerShape4x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5.Suit5StepsShape5x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5.Suit5TimeShape21x9

import java.util.HashMap

class WidgetFixedSuit5 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_5) {

    /**
     * The message icon sits at layout_5 and the phone icon at layout_6, unlike suits 2 and 4.
     * initRemotes uses these same ids, so moving an icon means changing both places, or a tap
     * opens the wrong package.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit5TimeShape21x9()
        map[R.id.layout_2] = SuitDrawableResShape(R.drawable.mw_icon_suit_5_img_1, "suit_5_img_1")
        map[R.id.layout_3] = Suit5StepsShape5x9()
        map[R.id.layout_4] = Suit5PowerShape4x9()
        map[R.id.layout_5] = SuitDrawableResShape(R.drawable.mw_icon_suit_5_sms, "suit_5_sms_4_4")
        map[R.id.layout_6] = SuitDrawableResShape(R.drawable.mw_icon_suit_5_phone, "suit_5_phone_4_5")
        map[R.id.layout_7] = SuitDrawableResShape(R.drawable.mw_icon_suit_5_img_2, "suit_5_img_2")
        map[R.id.layout_8] = SuitDrawableResShape(R.drawable.mw_icon_suit_5_img_3, "suit_5_img_3")
        map[R.id.layout_9] = Suit5CalendarShape21x5()
    }


    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // The base wiring comes first, and the two blocks below then set their own intents. The
        // two blocks target different ids, so their order between themselves has no effect.
        super.initRemotes(context, remoteViews)

        // message
        run {
            // layout_5 is the sms drawable from initShapeMap.
            val viewRes = R.id.layout_5
            val App = "com.android.mms"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // phone
        run {
            // layout_6 is the phone drawable from initShapeMap.
            val viewRes = R.id.layout_6
            val App = "com.android.dialer"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
    }
}
