/*
 * Base card for a widget suit: loads the suit's preview image with rounded corners at half-screen
 * width and reports clicks.
 */
package com.jaltatia.themeiconchanger.main.suit

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jaltatia.themeiconchanger.GlideApp
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData

open class WidgetSuitViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Half of the screen width minus 30, for example 1080 gives 525. It is computed once per
     * holder and reused by subclasses.
     */
    val viewWidth: Int by lazy {
        val screenSize = DeviceUtil.getScreenSize(itemView.context)
        (screenSize.width - 30) / 2
    }

    private val bgView: ImageView = itemView.findViewById(R.id.suit_bg)

    val requestOptions: RequestOptions = RequestOptions().apply {
        transform(RoundedCorners(DeviceUtil.dp2px(bgView.context, 10f)))
    }

    open fun bind(position: Int, suit: WidgetSuitData, onItemClickListener: ((Int, WidgetSuitData) -> Unit)?) {
        // Height keeps a 1080:2338 proportion, for example width 525 gives 525*2338/1080 = 1136
        // with integer division.
        val viewHeight = viewWidth * 2338 / 1080

        GlideApp.with(bgView).load(suit.wallpagerPreUrl)
            .override(viewWidth, viewHeight)
            .apply(requestOptions)
            .into(bgView)

        itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects the item's current position
            // rather than the one passed to bind.
            onItemClickListener?.invoke(adapterPosition, suit)
        }
    }
}
