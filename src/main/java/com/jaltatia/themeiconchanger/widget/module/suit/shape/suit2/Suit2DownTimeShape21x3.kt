/*
 * Shows how much of the period between CalendarUtil's default start and end calendars has passed,
 * as a progress bar with a percentage label. It sends all of this to the widget host as one
 * bitmap. getRemoteViews builds the shape through the base class's getView and converts the result
 * to a 630x90 bitmap. It then puts that bitmap into an image-only RemoteViews layout. initViews
 * fills the bar and the texts on a live View. initRemotes sets nothing, because the bitmap already
 * holds the content.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2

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

class Suit2DownTimeShape21x3 : BaseShape(R.layout.widget_suit_2_module_down_timw_21_3, "suit_2_down_time_21_3") {

    companion object {
        /**
         * The bitmap size in pixels is 210*3 = 630 wide by 30*3 = 90 high, which keeps the 21:3
         * ratio.
         */
        const val LAYOUT_WIDTH = 210 * 3
        const val LAYOUT_HEIGHT = 30 * 3
    }

    private fun getDownTimeBitmap(context: Context): Bitmap {
        val remoteViews = getView(context, null)
        val result = BitmapUtils.convertViewToBitmap(remoteViews, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return result
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        // The single image view mw_item_bg shows the whole rendered shape, so no other view ids
        // are set on this RemoteViews.
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getDownTimeBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        val time = TimerWidget.TimerCountTime()
        // TimerCountTime derives the total count and the past count from this start and end.
        time.startTime = DateEntity.target(CalendarUtil.getDefaultStartCalendar().time)
        time.endTime = DateEntity.target(CalendarUtil.getDefaultEndCalendar().time)
        view.findViewById<MWProgressView?>(R.id.mw_progress)?.run {
            setProgressMax(time.allCountTime)
            setProgress(time.pastCountTime)
        }
        view.findViewById<TextView?>(R.id.mw_text)?.run {
            text = context.getString(R.string.mw_suit_this_year_is_over)
        }
        view.findViewById<TextView?>(R.id.mw_progress_text)?.run {
            // This is the percentage of the period that has passed. The count is multiplied by 100
            // before dividing, so integer counts do not truncate to 0. For example, 73 of 365
            // gives 7300 / 365 = 20.
            text = "${time.pastCountTime * 100 / time.allCountTime}"
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
    }
}
