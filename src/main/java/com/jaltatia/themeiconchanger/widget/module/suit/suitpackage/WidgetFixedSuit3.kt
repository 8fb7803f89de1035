/*
 * Sets up the third fixed suit widget by mapping five layout view ids to a time shape, one
 * drawable image, a power shape, a down-time shape and a date shape. It overrides neither
 * getConfigString nor the click wiring in a way that adds anything, so the state string and any
 * click targets come from the base class alone.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.content.Context
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.SuitDrawableResShape
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3.Suit3DateShape21x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3.Suit3DownTimeShape21x7
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3.Suit3PowerShape4x9
import com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3.Suit3TimeShape21x12

import java.util.HashMap

class WidgetFixedSuit3 : BaseFixedSuit(WidgetLayout.SUIT_FIXED_3) {

    override fun initShapeMap(map: HashMap<Int, BaseShape>) {
        map[R.id.layout_1] = Suit3TimeShape21x12()
        map[R.id.layout_2] = SuitDrawableResShape(R.drawable.mw_icon_suit_3_img_2, "suit_3_img_2")
        map[R.id.layout_3] = Suit3PowerShape4x9()
        map[R.id.layout_4] = Suit3DownTimeShape21x7()
        map[R.id.layout_5] = Suit3DateShape21x9()
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // Only the base wiring applies; none of the five slots gets a package launch of its own
        // here.
        super.initRemotes(context, remoteViews)
    }
}
