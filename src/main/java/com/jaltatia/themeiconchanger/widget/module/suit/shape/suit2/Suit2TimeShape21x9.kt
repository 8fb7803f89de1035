/*
 * Shows a time view and a date line made of the long weekday, two spaces, then day/month. The
 * layout is used directly rather than as a bitmap. initRemotes writes the date into RemoteViews,
 * and initViews writes the same string into a live View.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit2TimeShape21x9 : BaseShape(R.layout.widget_suit_2_module_time_21_9, "suit_2_time_21_9") {

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        // This string must match the one built in initViews, or the two render paths show
        // different dates.
        remoteViews.setTextViewText(R.id.mw_date, "${CalendarUtils.getWeekTextLong(context)}  ${CalendarUtils.getDateDay()}/${CalendarUtils.getDateMonthNum()}")
    }

    override fun initViews(view: View) {
        view.findViewById<TextView?>(R.id.mw_time)?.run {
            // The time view gets only text sizing here; this class never sets its text.
            autoTextSize(this)
        }
        view.findViewById<TextView?>(R.id.mw_date)?.run {
            text = "${getWeekTextLong(context)}  ${CalendarUtils.getDateDay()}/${CalendarUtils.getDateMonthNum()}"
            autoTextSize(this)
        }
    }


}
