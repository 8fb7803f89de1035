/*
 * Renders a suit card: the base holder loads the background and click handling, then the suit's
 * fixed widget is drawn on top at the shared card width.
 */
package com.jaltatia.themeiconchanger.main.suit

import android.view.View
import android.widget.FrameLayout
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.widget.module.suit.SuitFixedWidget
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData

class WidgetSuitFitViewHolder(itemView: View) : WidgetSuitViewHolder(itemView) {

    override fun bind(
        position: Int,
        suit: WidgetSuitData,
        onItemClickListener: ((Int, WidgetSuitData) -> Unit)?
    ) {
        super.bind(position, suit, onItemClickListener)
        val fixedWidget: SuitFixedWidget =
            SuitFixedWidget().apply { style = suit.getWidgetStyle() }
        val containerView: FrameLayout? = itemView.findViewById(R.id.container)
        if (containerView != null) {
            // Holders are recycled, so the container is cleared before this suit's widget is
            // drawn; otherwise views from an earlier bind would stack up.
            containerView.removeAllViews()
            fixedWidget.applyView(
                containerView.context,
                containerView,
                viewWidth = viewWidth
            )
        }
    }
}
