/*
 * Shows how far the span between CalendarUtil's default start and end calendars has progressed, as
 * a bar plus a percentage under the this-year-is-over label. initViews fills the inflated layout,
 * and getDownTimeBitmap draws it into a 200 by 100 bitmap. getRemoteViews shows that bitmap in a
 * full-size image item, so initRemotes has nothing to set.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit10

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

class Suit10DownTimeShape10x5 : BaseShape(R.layout.widget_suit_10_module_down_timw_10_5,"suit_10_down_time_10_5") {


    companion object {
        /**
         * Bitmap pixel size the inflated layout is drawn at.
         */
        const val LAYOUT_WIDTH = 200
        const val LAYOUT_HEIGHT = 100
    }

    private fun getDownTimeBitmap(context: Context) : Bitmap {
        val view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(
            view,
            LAYOUT_WIDTH,
            LAYOUT_HEIGHT,
            0f
        )
    }

    override fun getRemoteViews(context: Context): RemoteViews =
        (RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)).also {
            it.setImageViewBitmap(R.id.mw_item_bg, getDownTimeBitmap(context))
        }

    override fun initViews(view: View) {
        // Start and end are taken fresh on each call, so the bar reflects the moment the bitmap is
        // built.
        val time = TimerWidget.TimerCountTime().apply {
            startTime = DateEntity.target(CalendarUtil.getDefaultStartCalendar().time)
            endTime = DateEntity.target(CalendarUtil.getDefaultEndCalendar().time)
        }
        view.findViewById<MWProgressView>(R.id.mw_progress)?.let {
            it.setProgressMax(time.allCountTime)
            it.setProgress(time.pastCountTime)
        }
        view.findViewById<TextView>(R.id.mw_text)?.let {
            it.text = it.context.getString(R.string.mw_suit_this_year_is_over)
        }
        view.findViewById<TextView>(R.id.mw_progress_text)?.let {
            // Integer percentage of elapsed time, e.g. 73 of 365 units gives 7300 / 365 = 20%.
            it.text = "${(time.pastCountTime * 100 / time.allCountTime)}%"
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
