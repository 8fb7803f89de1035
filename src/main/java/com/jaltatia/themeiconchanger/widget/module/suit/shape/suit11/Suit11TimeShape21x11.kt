/*
 * Fills a 21x11 time card both as inflated views and as RemoteViews: initViews sets the month/day
 * date and long weekday text and runs autoTextSize on those and on the time view, while
 * initRemotes pushes the same date and weekday strings by view id. Neither path sets the mw_time
 * text itself.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

// 时间 21 * 11
class Suit11TimeShape21x11 : BaseShape(
    R.layout.widget_suit_11_module_time_21_11,
    "suit_11_time_21_11"
) {

    companion object {
        const val LAYOUT_WIDTH = 210
        const val LAYOUT_HEIGHT = 110
    }

    override fun initViews(view: View) {
        view.findViewById<TextView?>(R.id.mw_time)?.apply {
            autoTextSize(this)
        }
        view.findViewById<TextView?>(R.id.mw_date)?.apply {
            // Month and day come from separate CalendarUtils calls joined with no padding, so
            // values 3 and 7 give 3/7.
            text =
                CalendarUtils.getDateMonthNum().toString() + "/" + CalendarUtils.getDateDay()
                    .toString()
            autoTextSize(this)
        }
        view.findViewById<TextView?>(R.id.mw_week)?.apply {
            text = context.getWeekTextLong().toString()
            autoTextSize(this)
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        remoteViews.setTextViewText(
            R.id.mw_date,
            CalendarUtils.getDateMonthNum()
                .toString() + "/" + CalendarUtils.getDateDay().toString()
        )
        remoteViews.setTextViewText(R.id.mw_week, context.getWeekTextLong().toString())
    }

}
