/*
 * Renders a fixed greeting banner as a 380 by 100 bitmap for a widget. initViews fills mw_text
 * from the mw_suit_merry_christmas string resource, so the text follows the device locale.
 * getRemoteViews draws the view from getView into the bitmap and sets it on the mw_item_bg image
 * of a generic match-size layout.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape.suit7

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape

class Suit7TextShape19x5 : BaseShape(layoutId = R.layout.widget_suit_7_module_text_19_5, styleName = "suit_7_text_19_5") {
    companion object {
        const val LAYOUT_WIDTH = 380
        const val LAYOUT_HEIGHT = 100
    }
    private fun getTextBitmap(context: Context): Bitmap {
        val view = getView(context, null)
        val bitmap = BitmapUtils.convertViewToBitmap(view, LAYOUT_WIDTH, LAYOUT_HEIGHT, 0f)
        return bitmap
    }

    override fun getRemoteViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_image_item_wh_match)
        val bitmap = getTextBitmap(context)
        remoteViews.setImageViewBitmap(R.id.mw_item_bg, bitmap)
        return remoteViews
    }

    override fun initViews(view: View) {
        val text = view.findViewById<TextView>(R.id.mw_text)
        // Both lookups are null-checked, so a layout without mw_text leaves nothing set.
        text?.text = text?.context?.getString(R.string.mw_suit_merry_christmas)
    }

    override fun initRemotes(context: Context, remoteViews: RemoteViews) {

    }
}
