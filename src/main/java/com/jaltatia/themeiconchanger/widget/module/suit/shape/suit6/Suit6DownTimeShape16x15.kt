/*
 * Renders a countdown as one 320 by 300 bitmap for a widget. initViews builds a TimerCountTime
 * whose start and end come from CalendarUtil's default calendars, reads the remaining days from
 * it, and fills the progress bar, caption and three day digits. getRemoteViews then draws the view
 * from getView into the image item layout. initRemotes is empty, so nothing is updated outside the
 * bitmap.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.module.timer.DateEntity
import com.jaltatia.themeiconchanger.widget.module.timer.TimerWidget
import com.jaltatia.themeiconchanger.widget.ui.widget.progress.MWProgressView
import app.collage.picker.CalendarUtil
import java.util.concurrent.TimeUnit

class Suit6DownTimeShape16x15 : BaseShape(R.layout.widget_suit_6_module_down_timw_16_15, "suit_6_down_time_16_15") {

    companion object {
        const val LAYOUT_WIDTH = 320
        const val LAYOUT_HEIGHT = 300
    }

    private fun getDownTimeBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getDownTimeBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        val timerCountTime = TimerWidget.TimerCountTime()
        timerCountTime.startTime = DateEntity.target(CalendarUtil.getDefaultStartCalendar().time)
        timerCountTime.endTime = DateEntity.target(CalendarUtil.getDefaultEndCalendar().time)

        // Remaining time in days; the digits and the plural choice below all read this single
        // value.
        val timeCountdown = timerCountTime.getLastCountDownTime(TimeUnit.DAYS)

        view.findViewById<MWProgressView>(R.id.mw_progress)?.apply {
            // Both limits come from the same TimerCountTime, so the fill shows pastCountTime as a
            // share of allCountTime.
            setProgressMax(timerCountTime.allCountTime)
            setProgress(timerCountTime.pastCountTime)
        }
        view.findViewById<TextView>(R.id.mw_text)?.apply {
            text = context.getString(R.string.mw_suit_time_countdown_newyear)
        }
        // Remaining days shown as three separate digits: hundreds, tens, units
        view.findViewById<TextView>(R.id.mw_down_day_3)?.apply {
            // For 253 days this gives 2, and the two views below give 5 and 3; 1234 days would
            // give 12 here, since nothing caps the value at three digits.
            text = (timeCountdown / 100).toString()
        }
        view.findViewById<TextView>(R.id.mw_down_day_2)?.apply {
            text = (timeCountdown / 10 % 10).toString()
        }
        view.findViewById<TextView>(R.id.mw_down_day_1)?.apply {
            text = (timeCountdown % 10).toString()
        }
        view.findViewById<TextView>(R.id.mw_down_day_unit)?.apply {
            // Only counts above 1 take the plural unit; 1 and 0 use the singular.
            text = if (timeCountdown > 1) {
                context.getString(R.string.mw_suit_time_unit_day_plural)
            } else {
                context.getString(R.string.mw_suit_time_unit_day)
            }
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
    }
}
