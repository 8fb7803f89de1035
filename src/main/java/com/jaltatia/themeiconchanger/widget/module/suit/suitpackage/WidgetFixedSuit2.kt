/*
 * Sets up the second fixed suit widget: nine layout slots get drawing shapes, four icon slots
 * launch the dialer, messaging, settings and camera packages, and a state string is built from
 * today's date, the battery level and today's step count. The base class gets the layout constant.
 * initShapeMap fills the map it is handed, keyed by view id. initRemotes runs the base wiring
 * before adding the four click targets, so these can replace any the base put on the same ids.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.combination.StepCountManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2.Suit2DownTimeShape21x3
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2.Suit2PowerShape21x3
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2.Suit2StepsShape5x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2.Suit2TimeShape21x9
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class WidgetFixedSuit2 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_2) {

    /**
     * Joins the date as yyyy-MM-dd, the battery level and today's step count with dashes; with a
     * level of 87 and 3520 steps the string ends in -87-3520. Two calls give equal strings only
     * while all three parts are unchanged. Locale.US keeps the date digits the same whatever the
     * device language. The base version is not called, so anything the base would add is absent
     * here.
     */
    override fun getConfigString(context: Context): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + "-" +
                BatterUtils.getBatteryLevel(context) + "-" +
                StepCountManager.getInstance().getTodayStepCount(context)
    }

    /**
     * Keys are layout view ids, and a put on a repeated key replaces the earlier shape, so each id
     * should appear once. Slots 3, 4, 6 and 7 hold the icons that initRemotes makes clickable.
     */
    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit2TimeShape21x9()
        map[R.id.layout_2] = Suit2DownTimeShape21x3()
        map[R.id.layout_3] = SuitDrawableResShape(R.drawable.mw_icon_suit_2_phone, "suit_2_img_phone")
        map[R.id.layout_4] = SuitDrawableResShape(R.drawable.mw_icon_suit_2_message, "suit_2_img_sms")
        map[R.id.layout_5] = Suit2StepsShape5x9()
        map[R.id.layout_6] = SuitDrawableResShape(R.drawable.mw_icon_suit_2_settings, "suit_2_img_settings")
        map[R.id.layout_7] = SuitDrawableResShape(R.drawable.mw_icon_suit_2_takephoto, "suit_2_img_take_photo")
        map[R.id.layout_8] = SuitDrawableResShape(R.drawable.mw_icon_suit_2_image_8, "suit_2_img_8")
        map[R.id.layout_9] = Suit2PowerShape21x3()
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // When the same view id gets a click intent twice, the later one takes effect, so the
        // blocks below win for their four ids.
        super.initRemotes(context, remoteViews)
        // phone
        run {
            // The same view id is both the click target and the id handed to getPendingIntent
            // along with the package name; the blocks below follow this pattern.
            val viewRes = R.id.layout_3
            val App = "com.android.dialer"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // message
        run {
            val viewRes = R.id.layout_4
            val App = "com.android.mms"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // settings
        run {
            val viewRes = R.id.layout_6
            val App = "com.android.settings"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
        // camera
        run {
            val viewRes = R.id.layout_7
            val App = "com.android.camera2"
            remoteViews.setOnClickPendingIntent(viewRes, getPendingIntent(context, viewRes, App))
        }
    }
}
