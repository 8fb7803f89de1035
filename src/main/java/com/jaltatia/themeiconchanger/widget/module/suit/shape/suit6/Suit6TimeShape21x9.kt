/*
 * Builds the suit 6 time module, filling the date text both in the inflated view and in
 * RemoteViews. Both places compose the same string: the long weekday name, a line break, then
 * month and day joined by a slash.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

/**
 * date-time
 */
class Suit6TimeShape21x9 : BaseShape(R.layout.widget_suit_6_module_time_21_9, "suit_6_time_21_9") {

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        remoteViews.setTextViewText(R.id.mw_date,
            "${getWeekTextLong(context)}\n${CalendarUtils.getDateMonthNum()}/${CalendarUtils.getDateDay()}")
    }

    override fun initViews(view: View) {
        view.findViewById<TextView>(R.id.mw_time)?.apply {
            autoTextSize(this)
        }
        view.findViewById<TextView>(R.id.mw_date)?.apply {
            // For month 3 and day 7 the second line reads 3/7; this string must stay in step with
            // the one in initRemotes.
            text = "${getWeekTextLong(context)}\n${CalendarUtils.getDateMonthNum()}/${CalendarUtils.getDateDay()}"
            autoTextSize(this)
        }
    }
}
