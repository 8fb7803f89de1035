/*
 * Shows the suit 9 clock module with its own layout and name. It repeats the suit 8 time logic
 * instead of inheriting it, so a change to the date format must be made in both classes.
 * initRemotes and initViews each build month-day plus the long weekday text, and initViews also
 * fits the time and date through autoTextSize.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit9

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit9TimeShape36x16 : BaseShape(R.layout.widget_suit_9_module_time_36_16, "suit_9_time") {

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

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
