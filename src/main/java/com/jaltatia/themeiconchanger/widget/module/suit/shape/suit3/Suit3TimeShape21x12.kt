/*
 * Only applies text sizing to the TextClock in the live View. The TextClock keeps its own time,
 * and initRemotes sets nothing on the RemoteViews.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextClock
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit3TimeShape21x12 : BaseShape(R.layout.widget_suit_3_module_time_21_12, "suit_3_time_21_12") {
    override fun initViews(view: View) {
        view.findViewById<TextClock?>(R.id.mw_time)?.run {
            autoTextSize(this)
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
    }
}
