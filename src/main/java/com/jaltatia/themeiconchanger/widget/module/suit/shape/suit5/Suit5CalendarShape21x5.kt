/*
 * Draws a weekday strip in which only today's marker is visible. getRemoteViews does not build
 * widget content directly. It renders the view from getView into a bitmap using LAYOUT_WIDTH and
 * LAYOUT_HEIGHT and puts that bitmap in a generic full-size image layout, so initRemotes has
 * nothing to set.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit5

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import java.util.Calendar

class Suit5CalendarShape21x5 : BaseShape(R.layout.widget_suit_5_module_calendar_21_5, "suit_5_calendar_21_5") {

    companion object {
        const val LAYOUT_WIDTH = 420
        const val LAYOUT_HEIGHT = 100
    }

    /**
     * Ordered Sunday first to match Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to SATURDAY =
     * 7.
     */
    private val indicatorRes = intArrayOf(R.id.mw_week_sun_indi, R.id.mw_week_mon_indi, R.id.mw_week_tue_indi,
        R.id.mw_week_wed_indi, R.id.mw_week_thur_indi, R.id.mw_week_fri_indi, R.id.mw_week_sat_indi)

    override fun getRemoteViews(context: Context): RemoteViews {
        val calendarBitmap = BitmapUtils.convertViewToBitmap(getView(context, null), LAYOUT_WIDTH, LAYOUT_HEIGHT,
            0f)
        val calendarRemotes = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        calendarRemotes.setImageViewBitmap(R.id.mw_item_bg, calendarBitmap)
        return calendarRemotes
    }

    override fun initViews(view: View) {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        indicatorRes.forEachIndexed { index, i ->
            if (index == day - 1) {
                view.findViewById<ImageView>(i)?.visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(i)?.visibility = View.INVISIBLE
            }
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

}
