/*
 * Fills a time and date widget. initRemotes writes the date string into the RemoteViews, while
 * initViews builds the same string for an inflated view and only resizes the time text, whose
 * content comes from the layout.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit1

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit1TimeShape21x9 : BaseShape(R.layout.widget_suit_1_module_time_21_9,"suit_1_time_21_9") {

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // The format is the long weekday, two spaces, then day/month in that order.
        remoteViews.setTextViewText(R.id.mw_date, "" + CalendarUtils.getWeekTextLong(context) + "  " +
                "" + CalendarUtils.getDateDay() + "/" + CalendarUtils.getDateMonthNum() + "")
    }

    override fun initViews(view: View) {
        view.findViewById<TextView>(R.id.mw_time)?.let {
            it.autoTextSize()
        }
        view.findViewById<TextView>(R.id.mw_date)?.let {
            it.text = "" + getWeekTextLong(it.context) + "  " +
                    "" + CalendarUtils.getDateDay() + "/" + CalendarUtils.getDateMonthNum() + ""
            it.autoTextSize()
        }
    }
}
