/*
 * Shows today's step count with a caption, rendered into a 200x360 bitmap. getRemoteViews places
 * that bitmap into an image-only RemoteViews. initViews asks StepCountManager whether step
 * counting is supported. When it is not, both texts are left blank instead of showing a count.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit2

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.combination.StepCountManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit2StepsShape5x9 : BaseShape(R.layout.widget_suit_2_module_steps_5_9, "suit_2_steps_5_9") {

    companion object {
        /**
         * The bitmap size is 50*4 = 200 by 90*4 = 360 pixels, which keeps the 5:9 ratio.
         */
        const val LAYOUT_WIDTH = 50 * 4
        const val LAYOUT_HEIGHT = 90 * 4
    }

    private fun getStepsBitmap(context: Context): Bitmap {
        val remoteViews = getView(context, null)
        val result = BitmapUtils.convertViewToBitmap(remoteViews, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return result
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, getStepsBitmap(context))
        return remoteViews
    }

    override fun initViews(view: View) {
        // Support is read once and reused for both texts, so the count and the caption are always
        // shown or blanked together.
        val isSupport = StepCountManager.getInstance().isSupportStepCount()
        view.findViewById<TextView?>(R.id.mw_step_count)?.run {
            text = if (isSupport) {
                "${StepCountManager.getInstance().getTodayStepCount(context)}"
            } else {
                ""
            }
        }
        view.findViewById<TextView?>(R.id.mw_text)?.run {
            text = if (isSupport) {
                context.getString(R.string.mw_suit_combination_today_stepcount)
            } else {
                ""
            }
        }
    }


    /**
     * Nothing is set here because the step text lives only in the rendered bitmap.
     */
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

}
