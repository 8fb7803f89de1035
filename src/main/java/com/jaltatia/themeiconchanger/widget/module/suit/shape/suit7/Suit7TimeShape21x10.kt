/*
 * Fills a time and date module whose date reads as month number, hyphen, day, a space and the long
 * weekday text; month 12 and day 25 give 12-25 before the weekday. initRemotes writes that string
 * into remote views, and initViews writes the same string into a live view. initViews also passes
 * mw_time and mw_date through autoTextSize but leaves the text of mw_time unset. No bitmap is
 * drawn here.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit7TimeShape21x10 : BaseShape(layoutId = R.layout.widget_suit_7_module_time_21_10, styleName = "suit_7_time_21_10") {

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        remoteViews.setTextViewText(R.id.mw_date, "${CalendarUtils.getDateMonthNum()}-${CalendarUtils.getDateDay()} ${getWeekTextLong(context)}")
    }

    override fun initViews(view: View) {
        val timeText = view.findViewById<TextView>(R.id.mw_time)
        timeText?.let {
            autoTextSize(it)
        }
        val dateText = view.findViewById<TextView>(R.id.mw_date)
        dateText?.let {
            it.text = "${CalendarUtils.getDateMonthNum()}-${CalendarUtils.getDateDay()} ${getWeekTextLong(it.context)}"
            autoTextSize(it)
        }

    }
}
