/*
 * Base for suit widgets: subclasses supply an in-app View and a RemoteViews for the home screen,
 * with optional hooks for update skipping and option storage. The companion factory maps a widget
 * type to a concrete subclass with its style already set.
 */
package com.jaltatia.themeiconchanger.widget.module.suit

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.jaltatia.themeiconchanger.widget.BaseWidget
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.WidgetType
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset
import com.jaltatia.themeiconchanger.widget.edit.ViewType

abstract class SuitWidget : BaseWidget() {

    @MainThread
    abstract fun applyView(context: Context, parent: ViewGroup, attachToParent: Boolean = true, needSelected: Boolean = false, viewWidth: Int = 0): View

    @WorkerThread
    abstract fun applyRemotesViews(context: Context, preset: WidgetPreset, callback: (Context, RemoteViews) -> Unit)

    open fun getSuitData(): List<WidgetSuitShape> = emptyList()

    /**
     * Default true means subclasses that don't override it never get redrawn by the caller's skip
     * check.
     */
    open fun ignoreUpdateIfNotChanged(context: Context, widgetType: WidgetType, widgetOptions: Bundle, vararg appwidgetIds: Int): Boolean = true

    open fun updateWidgetOptions(context: Context, widgetType: WidgetType, widgetOptions: Bundle) {

    }

    override fun initEditSettingList(
        list: ArrayList<ViewType>?,
        initWidgetStyle: WidgetLayout?,
        curWidgetStyle: WidgetLayout?
    ) {

    }
    open fun initElementMap(context: Context, dataList: List<WidgetSuitShape>?) {

    }

    companion object {
        /**
         * Only Suit_FIXED maps to a widget; any other type returns null. setStyle runs inside
         * apply, so the fixed suit is cached before the caller sees the object.
         */
        fun create(widgetType: WidgetType, style: WidgetLayout): SuitWidget? {
            return when (widgetType) {
                WidgetType.Suit_FIXED -> {
                    SuitFixedWidget().apply {
                        setStyle(style)
                    }
                }
                else -> null
            }
        }
    }

}
