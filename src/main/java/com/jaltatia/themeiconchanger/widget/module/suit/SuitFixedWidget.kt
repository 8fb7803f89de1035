/*
 * Renders a fixed-layout suit widget by delegating to a cached BaseFixedSuit chosen by the current
 * layout style. Every entry point first calls createFixedSuit, so the cache is rebuilt whenever
 * the style changes. updateWidgetOptions saves the suit's config string into the widget options
 * bundle, and ignoreUpdateIfNotChanged later compares against it to skip redundant updates.
 */
package com.jaltatia.themeiconchanger.widget.module.suit

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.WidgetType
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset
import com.jaltatia.themeiconchanger.widget.module.suit.suitpackage.BaseFixedSuit

class SuitFixedWidget : SuitWidget() {

    private var baseSuit: BaseFixedSuit? = null
    /**
     * Bundle key under which the last applied config string is stored.
     */
    private val WIDGET_CONFIG_KEY = "suit_config_k"

    private fun createFixedSuit(widgetStyle: WidgetLayout?) {
        // Rebuilds only when nothing is cached or the style differs by equals; if the factory
        // returns null, baseSuit stays null and the next call retries.
        if (baseSuit == null || baseSuit!!.widgetStyle != widgetStyle) {
            baseSuit = BaseFixedSuit.createFixedSuit(widgetStyle)
        }
    }

    override fun applyRemotesViews(
        context: Context,
        preset: WidgetPreset,
        callback: (Context, RemoteViews) -> Unit
    ) {
        // Uses the preset's style rather than getStyle(), so this call can swap the cached suit
        // away from the style set by setStyle.
        createFixedSuit(preset.style)
        // Without a suit for the style, an empty suit layout is sent to the callback instead of
        // failing.
        val remoteViews = baseSuit?.getRemoteViews(context) ?: RemoteViews(
            context.packageName, R.layout.mw_widget_layout_suit_empty
        )
        callback.invoke(context, remoteViews)
    }

    override fun applyView(
        context: Context,
        parent: ViewGroup,
        attachToParent: Boolean,
        needSelected: Boolean,
        viewWidth: Int
    ): View {
        createFixedSuit(getStyle())
        val containerView = baseSuit?.getView(context, parent, viewWidth)
        containerView?.let {
            if (attachToParent) {
                parent.addView(containerView)
            }
        }
        // Unlike applyRemotesViews there is no fallback here: an unknown style throws.
        return containerView ?: throw RuntimeException("widget style is not found")
    }

    override fun getType(): WidgetType {
        return WidgetType.Suit_FIXED
    }

    override fun ignoreUpdateIfNotChanged(
        context: Context,
        widgetType: WidgetType,
        widgetOptions: Bundle,
        vararg appwidgetIds: Int
    ): Boolean {
        createFixedSuit(getStyle())
        // TextUtils.equals treats two nulls as equal, so a missing stored string and a missing
        // suit yield true and the update is skipped.
        return TextUtils.equals(
            widgetOptions.getString(WIDGET_CONFIG_KEY),
            baseSuit?.getConfigString(context)
        )
    }

    override fun setStyle(style: WidgetLayout?) {
        super.setStyle(style)
        createFixedSuit(style)
    }

    /**
     * Must run after a successful update so the next ignoreUpdateIfNotChanged call compares
     * against the string just saved.
     */
    override fun updateWidgetOptions(context: Context, widgetType: WidgetType, widgetOptions: Bundle) {
        createFixedSuit(getStyle())
        widgetOptions.putString(
            WIDGET_CONFIG_KEY,
            baseSuit?.getConfigString(context)
        )
    }
}
