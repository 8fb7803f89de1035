/*
 * Fills a date block with the long month name, the day of the month and the long weekday name.
 * initRemotes writes the three strings into a RemoteViews by id. initViews sets the same strings
 * on the inflated TextViews and runs autoTextSize on each, so both renderings show the same text,
 * computed at call time.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit4

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit4TimeShape15x15 : BaseShape(R.layout.widget_suit_4_module_time_15_15, "suit_4_time_15_15") {
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        remoteViews.setTextViewText(R.id.mw_date_month_text, "${getDateMonthLongText(context)}")
        remoteViews.setTextViewText(R.id.mw_date_day_text, "${CalendarUtils.getDateDay()}")
        remoteViews.setTextViewText(R.id.mw_date_week, "${getWeekTextLong(context)}")
    }

    /**
     * Each lookup uses a safe call, so a layout without one of these ids leaves that field
     * untouched rather than failing.
     */
    override fun initViews(view: View) {
        view.findViewById<TextView>(R.id.mw_date_month_text)?.apply {
            text = "${getDateMonthLongText(context)}"
            autoTextSize(this)
        }
        view.findViewById<TextView>(R.id.mw_date_day_text)?.apply {
            text = "${CalendarUtils.getDateDay()}"
            autoTextSize(this)
        }
        view.findViewById<TextView>(R.id.mw_date_week)?.apply {
            text = "${getWeekTextLong(context)}"
            autoTextSize(this)
        }
    }
}
