/*
 * Combination for SUIT_FIXED_11. Its nine containers hold five drawable images plus time, steps,
 * DownTime and power shapes. In the widget form, the phone, SMS and camera images on layout_2,
 * layout_3 and layout_9 launch their packages. The image on layout_1 and the memo image on
 * layout_8 have no click handler.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews
import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11.Suit11DownTimeShape10x4
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11.Suit11PowerShape5x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11.Suit11StepsShape10x4
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11.Suit11TimeShape21x11

class WidgetFixedSuit11 : BaseFixedSuit(
    WidgetLayout.SUIT_FIXED_11
) {
    override fun initRemotes(
        context: Context, remoteViews: RemoteViews
    ) {
        super.initRemotes(context, remoteViews)
        // Both the SMS and camera buttons pass the layout_5 id as their request code. The system
        // matches PendingIntents on request code and intent, so these two stay apart only through
        // differences in their intents, such as the component looked up for each package.
        remoteViews.setOnClickPendingIntent(
            R.id.layout_2,
            getPendingIntent(context, R.id.layout_4, PKG_NAME_PHONE)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.layout_3,
            getPendingIntent(context, R.id.layout_5, PKG_NAME_SMS)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.layout_9,
            getPendingIntent(context, R.id.layout_5, PKG_NAME_CAMERA)
        )
    }

    /**
     * Entry order does not matter: the map is a HashMap, and each shape is placed into the
     * container named by its key.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = SuitDrawableResShape(R.drawable.mw_suit_11_img,"suit_11_img")
        map[R.id.layout_2] = SuitDrawableResShape(R.drawable.mw_suit_11_phone,"suit_11_img_phone")
        map[R.id.layout_3] = SuitDrawableResShape(R.drawable.mw_suit_11_sms,"suit_11_img_sms")
        map[R.id.layout_4] = Suit11TimeShape21x11()
        map[R.id.layout_5] = Suit11StepsShape10x4()
        map[R.id.layout_6] = Suit11DownTimeShape10x4()
        map[R.id.layout_7] = Suit11PowerShape5x9()
        map[R.id.layout_8] = SuitDrawableResShape(R.drawable.mw_suit_11_memo,"suit_11_img_memo")
        map[R.id.layout_9] = SuitDrawableResShape(R.drawable.mw_suit_11_camera,"suit_11_img_camera")
    }
}
