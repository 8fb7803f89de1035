/*
 * Renders a calendar module as one bitmap for a home-screen widget. getRemoteViews takes the view
 * from getView, draws it into a 400 by 360 bitmap through getDateBitmap, and sets that bitmap on
 * the mw_item_bg image of a generic match-size layout, so the widget host receives only a picture.
 * initViews gives the calendar view its brush font, and initRemotes adds nothing.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.font.FontManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.view.MwCalendarView

class Suit7DateShape10x9 : BaseShape(layoutId = R.layout.widget_suit_7_module_date_10_9, styleName = "suit_7_date_10_9") {
    companion object {
        /**
         * Fixed pixel size of the drawn bitmap; 400 by 360 keeps the 10 to 9 ratio in the class
         * name.
         */
        const val LAYOUT_WIDTH = 400
        const val LAYOUT_HEIGHT = 360
    }
    private fun getDateBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        val bitmap = BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return bitmap
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        val bitmap = getDateBitmap(context)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap)
        return remoteViews
    }

    override fun initViews(view: View) {
        val calendarView = view.findViewById<MwCalendarView>(R.id.mw_calendar_view)
        // If the layout has no mw_calendar_view, findViewById returns null and the font step is
        // skipped.
        calendarView?.setTextTypeface(FontManager.getFont(calendarView.context, R.font.muyao_softbrush_limit))
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
