/*
 * Displays one fixed drawable resource in the mw_img_place image of the widget_suit_drawable
 * layout, set through RemoteViews for the widget itself and directly on the ImageView when a view
 * is inflated.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.shape

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.annotation.DrawableRes

import com.jaltatia.themeiconchanger.R

class SuitDrawableResShape(@DrawableRes private val drawableRes: Int,val tag:String) :
    BaseShape(R.layout.widget_suit_drawable,tag) {


    override fun initRemotes(context: Context, remoteViews: RemoteViews) {
        remoteViews.setImageViewResource(R.id.mw_img_place,drawableRes)
    }

    override fun initViews(view: View) {
        view.findViewById<ImageView>(R.id.mw_img_place)?.setImageResource(drawableRes)
    }
}
