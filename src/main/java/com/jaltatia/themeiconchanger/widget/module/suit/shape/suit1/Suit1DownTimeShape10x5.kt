/*
 * Renders a progress bar and percentage for how much of the span between CalendarUtil's default
 * start and end calendars has passed, under the this-year-is-over label. The layout is inflated
 * through getView and filled by initViews. It is then drawn into a fixed 300 by 150 bitmap, which
 * getRemoteViews places in a full-size image item, so the widget shows a snapshot rather than live
 * views.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit1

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

/**
 * 距离今年结束剩余时间
 */
class Suit1DownTimeShape10x5 : BaseShape(R.layout.widget_suit_1_module_down_timw_10_5,"suit_1_down_time_10_5") {

    companion object {
        /**
         * Pixel size the inflated layout is measured and drawn at; changing these changes the
         * bitmap's resolution and aspect ratio.
         */
        const val LAYOUT_WIDTH = 300
        const val LAYOUT_HEIGHT = 150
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
            it.autoTextSize()
        }
        view.findViewById<TextView>(R.id.mw_progress_text)?.let {
            // With integer counts this truncates, e.g. 182 of 365 past gives 18200 / 365 = 49%.
            it.text = "${(time.pastCountTime * 100 / time.allCountTime)}%"
            it.autoTextSize()
        }
    }

    /**
     * Left empty because getRemoteViews replaces the base layout with the bitmap.
     */
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

}
