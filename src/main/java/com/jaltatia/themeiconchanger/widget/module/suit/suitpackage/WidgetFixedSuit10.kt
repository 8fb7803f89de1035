/*
 * Combination for SUIT_FIXED_10. Its seven containers hold a time shape, three drawable images, a
 * power shape, a DownTime shape and a steps shape. In the widget form, the phone image on layout_3
 * and the camera image on layout_4 launch the matching packages, while the image on layout_2 has
 * no click handler.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews
import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10.Suit10DownTimeShape10x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10.Suit10PowerShape10x4
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10.Suit10StepsShape10x5
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10.Suit10TimeShape21x10

class WidgetFixedSuit10 : BaseFixedSuit(
    WidgetLayout.SUIT_FIXED_10
) {
    /**
     * The request codes passed here are the layout_2 and layout_5 ids rather than the clicked ids.
     * Because the two codes differ, the phone and camera PendingIntents do not replace each other
     * under UPDATE_CURRENT.
     */
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        super.initRemotes(context, remoteViews)
        remoteViews.setOnClickPendingIntent(
            R.id.layout_3,
            getPendingIntent(context, R.id.layout_2, PKG_NAME_PHONE)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.layout_4,
            getPendingIntent(context, R.id.layout_5, PKG_NAME_CAMERA)
        )
    }

    /**
     * layout_2 is a plain image. layout_3 and layout_4 are the buttons wired in initRemotes, and
     * the remaining containers hold data shapes that are rendered by the base class.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit10TimeShape21x10()
        map[R.id.layout_2] =
            SuitDrawableResShape(
                R.drawable.mw_icon_suit_7_img,
                "suit_10_img"
            )
        //Phone
        map[R.id.layout_3] =
            SuitDrawableResShape(
                R.drawable.mw_icon_suit_7_phone,
                "suit_10_img_phone"
            )
        //Camera
        map[R.id.layout_4] =
            SuitDrawableResShape(
                R.drawable.mw_icon_suit_7_camera,
                "suit_10_img_camera"
            )
        //Power
        map[R.id.layout_5] =
            Suit10PowerShape10x4()
        //DownTime
        map[R.id.layout_6] =
            Suit10DownTimeShape10x5()

        //Steps
        map[R.id.layout_7] =
            Suit10StepsShape10x5()
    }
}
