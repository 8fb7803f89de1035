/*
 * Shows a live clock above the long weekday name and a month-day date. initRemotes sets only the
 * weekday and the date, because the TextClock keeps its own time. initViews applies the same texts
 * to the inflated views and passes all three views through autoTextSize.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextClock
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit5TimeShape21x9 : BaseShape(R.layout.widget_suit_5_module_time_21_9,"suit_5_time_21_9") {
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        remoteViews.setTextViewText(R.id.mw_week, getWeekTextLong(context))
        // Joins the month number and the day with a hyphen. Any padding of the digits comes from
        // CalendarUtils.
        remoteViews.setTextViewText(R.id.mw_date,
            CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay())
    }

    override fun initViews(view: View) {
        // TextClock updates the displayed time by itself, so only its text size is adjusted here.
        view.findViewById<TextClock>(R.id.mw_time)?.let {
            autoTextSize(it)
        }
        view.findViewById<TextView>(R.id.mw_week)?.apply {
            text = "${getWeekTextLong(context)}"
            autoTextSize(this)
        }
        view.findViewById<TextView>(R.id.mw_date)?.apply {
            text = CalendarUtils.getDateMonthNum() + "-" + CalendarUtils.getDateDay()
            autoTextSize(this)
        }
    }
}
