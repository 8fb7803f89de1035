/*
 * Shows the suit 8 clock module, inheriting getRemoteViews from BaseShape. initRemotes and
 * initViews build the same date string, month-day then the long weekday text, so the remote and
 * inflated views show the same date. The time and date views are both passed through autoTextSize.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

open class Suit8TimeShape36x16 : BaseShape(R.layout.widget_suit_8_module_time_36_16, "suit_8_time") {

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

        // If the month is 3 and the day is 14, this reads "3-14 " followed by the long weekday
        // text.
        remoteViews.setTextViewText(R.id.mw_date , "${CalendarUtils.getDateMonthNum()}-${CalendarUtils.getDateDay()} ${getWeekTextLong(context)}")
    }

    override fun initViews(view: View) {

        val timeView = view.findViewById<TextView>(R.id.mw_time)

        if(timeView != null){

            autoTextSize(timeView)
        }

        val dateView = view.findViewById<TextView>(R.id.mw_date)

        if(dateView != null){

            dateView.text = "${CalendarUtils.getDateMonthNum()}-${CalendarUtils.getDateDay()} ${getWeekTextLong(dateView.context)}"

            autoTextSize(dateView)
        }

    }
}
