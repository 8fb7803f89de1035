/*
 * Draws the suit 6 date module as one bitmap for a home screen widget. getRemoteViews asks
 * getDateBitmap for a 320 by 80 rendering of the view from getView, then puts it into the shared
 * full-size image item layout under mw_item_bg. initViews only changes the week-day view's
 * typeface and initRemotes is empty, so all content reaches the widget through the bitmap.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit6

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.font.FontManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.view.MWWeekDayView

class Suit6DateShape16x4 : BaseShape(R.layout.widget_suit_6_module_date_16_4, "suit_6_date_16_4") {

    companion object {
        /**
         * Fixed pixel size of the rendering, a 4 to 1 strip matching the 16x4 cell shape.
         */
        const val LAYOUT_WIDTH = 320
        const val LAYOUT_HEIGHT = 80
    }

    private fun getDateBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        return BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getDateBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        view.findViewById<MWWeekDayView>(R.id.mw_week_day_view)?.apply {
            typeface = FontManager.getFont(context, R.font.youshebiaotihei_2)
        }
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
    }
}
