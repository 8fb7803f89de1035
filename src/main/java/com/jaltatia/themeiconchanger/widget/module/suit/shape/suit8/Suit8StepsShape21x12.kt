/*
 * Renders the suit 8 step counter module as a widget picture. getRemoteViews puts a bitmap into a
 * match-size image item; getStepsBitmap draws that bitmap from getView's view at a fixed 420 by
 * 240 size. initViews writes today's count from the StepCountManager singleton into the count
 * text.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit8

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.combination.StepCountManager
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

open class Suit8StepsShape21x12 : BaseShape(R.layout.widget_suit_8_module_steps_21_12, "suit_8_steps") {

    private fun getStepsBitmap(context: Context) : Bitmap {

        val view = getView(context, null)

        return BitmapUtils.convertViewToBitmap(
            view,
            LAYOUT_WIDTH,
            LAYOUT_HEIGHT,
            0f
        )
    }

    override fun getRemoteViews(context: Context): RemoteViews {

        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg , getStepsBitmap(context))
        return remoteViews
    }

    /**
     * Nothing is set here, since getRemoteViews returns a layout that holds only the drawn bitmap.
     */
    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }

    override fun initViews(view: View) {

        val stepsText = view.findViewById<TextView>(R.id.mw_step_count)

        if(stepsText != null){

            // The count is fetched only when the text view exists, using that view's own context.
            val steps = StepCountManager.getInstance().getTodayStepCount(stepsText.context)
            stepsText.text = steps.toString()
        }
    }

    companion object{

        const val LAYOUT_WIDTH = 420

        const val LAYOUT_HEIGHT = 240
    }
}
