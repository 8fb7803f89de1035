/*
 * Shows the short month text above the day number, rendered into a 210x90 bitmap. getRemoteViews
 * places that bitmap into an image-only RemoteViews. initViews fills and sizes both texts on the
 * live View. initRemotes sets nothing, because the bitmap already holds the date.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit3

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.tools.CalendarUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit3DateShape21x9 : BaseShape(R.layout.widget_suit_3_module_date_21_9, "suit_3_date_21_9") {

    companion object {
        /**
         * The bitmap size is 70*3 = 210 by 30*3 = 90 pixels. That is 7:3, the same ratio as 21:9.
         */
        const val LAYOUT_WIDTH = 70 * 3
        const val LAYOUT_HEIGHT = 30 * 3
    }

    private fun getDateBitmap(context: Context): Bitmap {
        val remoteViews = getView(context, null)
        val result = BitmapUtils.convertViewToBitmap(remoteViews, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return result
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        // The rendered date becomes the only image in the widget item.
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getDateBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        view.findViewById<TextView?>(R.id.mw_date_month_text)?.run {
            text = "${getDateMonthShortText(context)}"
            autoTextSize(this)
        }
        view.findViewById<TextView?>(R.id.mw_date_day_text)?.run {
            // Only the day of the month is shown; the month comes from the text above.
            text = "${CalendarUtils.getDateDay()}"
            autoTextSize(this)
        }
    }


    /**
     * This is empty because the date is baked into the bitmap.
     */
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

}
