/*
 * Shows how far the period between CalendarUtil's default start and end calendars has progressed,
 * as a bar with a percentage label and a caption. getRemoteViews builds the shape with getView,
 * renders it to a 630x210 bitmap, and places that bitmap into an image-only RemoteViews. initViews
 * computes the counts through TimerCountTime and fills the live views. initRemotes sets nothing.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3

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

class Suit3DownTimeShape21x7 : BaseShape(R.layout.widget_suit_3_module_down_timw_21_7, "suit_2_down_time_21_3") {

    companion object {
        /**
         * The bitmap size is 210*3 = 630 by 70*3 = 210 pixels, which keeps the 21:7 ratio.
         */
        const val LAYOUT_WIDTH = 210 * 3
        const val LAYOUT_HEIGHT = 70 * 3
    }

    private fun getDownTimeBitmap(context: Context): Bitmap {
        val remoteViews = getView(context, null)
        val result = BitmapUtils.convertViewToBitmap(remoteViews, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return result
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getDownTimeBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        val time = TimerWidget.TimerCountTime()
        // The period's bounds come from CalendarUtil's default calendars, and TimerCountTime
        // derives the total count and the past count from them.
        time.startTime = DateEntity.target(CalendarUtil.getDefaultStartCalendar().time)
        time.endTime = DateEntity.target(CalendarUtil.getDefaultEndCalendar().time)
        view.findViewById<MWProgressView?>(R.id.mw_progress)?.run {
            setProgressMax(time.allCountTime)
            // The bar's maximum is the whole period and its value is the part already passed, so
            // the bar fills in proportion to elapsed time.
            setProgress(time.pastCountTime)
        }
        view.findViewById<TextView?>(R.id.mw_text)?.run {
            text = context.getString(R.string.mw_suit_this_year_is_over)
        }
        view.findViewById<TextView?>(R.id.mw_progress_text)?.run {
            // The count is multiplied by 100 before dividing, so integer counts do not collapse to
            // 0. For example, 200 of 365 gives 20000 / 365 = 54.
            text = "${time.pastCountTime * 100 / time.allCountTime}"
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
    }
}
