/*
 * Shows a 10x4 countdown card as one image: initViews fills a progress bar, a fixed label and a
 * percentage from a TimerCountTime between CalendarUtil's default start and end calendars, and
 * getRemoteViews draws the view from getView into a bitmap for an image-only widget layout. The
 * bar and the percentage read the same countTime, so they agree.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit11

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

// 倒计时  10*4
class Suit11DownTimeShape10x4 : BaseShape(R.layout.widget_suit_11_module_down_timw_10_4, "suit_11_down_time_10_4") {

    companion object {
        const val LAYOUT_WIDTH = 300
        const val LAYOUT_HEIGHT = 120
    }

    private fun getDownTimeBitmap(context: Context): Bitmap {
        var view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun initViews(view: View) {
        val countTime = TimerWidget.TimerCountTime().apply {
            startTime = DateEntity.target(CalendarUtil.getDefaultStartCalendar().time)
            endTime = DateEntity.target(CalendarUtil.getDefaultEndCalendar().time)
        }
        view.findViewById<MWProgressView?>(R.id.mw_progress)?.apply {
            // The bar's max is the whole span and its progress the elapsed part, so the fill shows
            // the share of the span already passed.
            setProgressMax(countTime.allCountTime)
            setProgress(countTime.pastCountTime)
        }
        view.findViewById<TextView?>(R.id.mw_text)?.apply {
            text = context.getString(R.string.mw_suit_this_year_is_over)
        }
        view.findViewById<TextView?>(R.id.mw_progress_text)?.apply {
            // Multiplying by 100 before dividing keeps the result usable with whole-number counts:
            // 73 of 365 gives 7300 / 365 = 20, shown as 20%.
            text = (countTime.pastCountTime * 100 / countTime.allCountTime).toString() + "%"
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }


    override fun getRemoteViews(context: Context): RemoteViews {
        var remoteViews = RemoteViews(
            context.packageName,
            R.layout.mw_widget_layout_image_item_wh_match
        )
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getDownTimeBitmap(context))
        return remoteViews
    }

}
