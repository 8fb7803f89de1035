/*
 * Combination for SUIT_FIXED_1. Its seven containers hold a time shape, a power shape, four
 * drawable images and a DownTime shape. In the widget form, the images on layout_3 and layout_4
 * launch the phone and SMS packages.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews
import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit1.Suit1DownTimeShape10x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit1.Suit1PowerShape5x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit1.Suit1TimeShape21x9

class WidgetFixedSuit1 : BaseFixedSuit(
    WidgetLayout.SUIT_FIXED_1
) {
    /**
     * The click handlers are set after super has filled the containers. Each button uses its own
     * view id as its request code, so the two PendingIntents stay separate.
     */
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        super.initRemotes(context, remoteViews)
        remoteViews.setOnClickPendingIntent(
            R.id.layout_3,
            getPendingIntent(context, R.id.layout_3, PKG_NAME_PHONE)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.layout_4,
            getPendingIntent(context, R.id.layout_4, PKG_NAME_SMS)
        )
    }

    /**
     * These container ids must exist in the SUIT_FIXED_1 layout. Any id the inflated view lacks is
     * skipped by initViews, which leaves that shape unshown.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit1TimeShape21x9()
        map[R.id.layout_2] = Suit1PowerShape5x9()
        map[R.id.layout_3] =
            SuitDrawableResShape(R.drawable.mw_icon_suit_1_layout_3, "suit_1_img_phone")
        map[R.id.layout_4] =
            SuitDrawableResShape(R.drawable.mw_icon_suit_1_layout_4, "suit_1_img_sms")
        map[R.id.layout_5] =
            SuitDrawableResShape(R.drawable.mw_icon_suit_1_layout_5, "suit_1_img_5")
        map[R.id.layout_6] =
            SuitDrawableResShape(R.drawable.mw_icon_suit_1_layout_6, "suit_1_img_6")
        map[R.id.layout_7] = Suit1DownTimeShape10x5()
    }
}
