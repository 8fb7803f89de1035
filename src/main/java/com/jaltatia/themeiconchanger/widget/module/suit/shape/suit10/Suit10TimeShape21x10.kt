/*
 * Fills a time widget with a month/day date and a long weekday text. initRemotes writes them into
 * the RemoteViews, and initViews writes them onto inflated TextViews, where each text, including
 * the layout-supplied time, is auto-sized.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit10TimeShape21x10 : BaseShape(R.layout.widget_suit_10_module_time_21_10,"suit_10_time_21_10") {


    companion object {
        const val LAYOUT_WIDTH = 210
        const val LAYOUT_HEIGHT = 100
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // The order here is month then day, the reverse of the day/month order in the suit 1 time
        // shape.
        remoteViews.setTextViewText(R.id.mw_date, CalendarUtils.getDateMonthNum().toString() + "/" +
                CalendarUtils.getDateDay().toString())
        remoteViews.setTextViewText(R.id.mw_week, getWeekTextLong(context).toString())
        }

    override fun initViews(view: View) {
        // Only resized; the time text itself is not set here.
        view.findViewById<TextView>(R.id.mw_time)?.let {
            it.autoTextSize()
        }
        view.findViewById<TextView>(R.id.mw_date)?.let {
            it.text ="${CalendarUtils.getDateMonthNum()}/${CalendarUtils.getDateDay()}"
            it.autoTextSize()
        }
        view.findViewById<TextView>(R.id.mw_week)?.let {
            it.text = getWeekTextLong(it.context).toString()
            it.autoTextSize()
        }
    }
}
