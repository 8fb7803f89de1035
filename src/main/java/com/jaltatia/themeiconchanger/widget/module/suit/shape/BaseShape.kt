package com.jaltatia.themeiconchanger.widget.module.suit.shape

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView

import app.widget.suit3.AbstractWidgetModule

import com.jaltatia.themeiconchanger.tools.CalendarUtils

import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * One module (shape) of a fixed widget suit: a layout that is either inflated into a View for the
 * in-app preview (initViews) or built as RemoteViews for the home-screen widget (initRemotes).
 * Shapes that draw themselves as one bitmap override getRemoteViews.
 */
abstract class BaseShape(layoutId: Int, styleName: String) : AbstractWidgetModule(layoutId, styleName) {

    /**
     * Fills the RemoteViews built on this shape's layout.
     */
    abstract fun initRemotes(context: Context, remoteViews: RemoteViews)

    /**
     * Fills a freshly inflated view of this shape's layout.
     */
    abstract fun initViews(view: View)

    /**
     * Final, so every shape fills its RemoteViews only through initRemotes.
     */
    final override fun applyRemoteViews(context: Context, widgetViews: RemoteViews) {
        initRemotes(context, widgetViews)
    }

    /**
     * Final for the same reason: the preview is filled only through initViews.
     */
    final override fun bindView(widgetView: View) {
        initViews(widgetView)
    }

    /**
     * The RemoteViews of this shape for the app widget: the layout filled by initRemotes.
     */
    open fun getRemoteViews(context: Context): RemoteViews = createRemoteViews(context)

    /**
     * Inflates the layout (not attached to parent) and fills it with initViews.
     */
    fun getView(context: Context, parent: ViewGroup?): View = inflateView(context, parent)

    /**
     * The JvmName keeps this extension apart from autoTextSize(TextView) below; both would
     * otherwise compile to the same JVM signature.
     */
    @JvmName("autoTextSizeOf")
    fun TextView.autoTextSize() {
        autoSizeText(this)
    }

    fun autoTextSize(textView: TextView) {
        autoSizeText(textView)
    }

    /**
     * Full name of today's weekday, e.g. Wednesday.
     */
    fun getWeekTextLong(context: Context): String = CalendarUtils.getWeekTextLong(context)

    /**
     * Renamed for the same reason: it would clash with getWeekTextLong(Context) on the JVM.
     */
    @JvmName("weekTextLongOf")
    fun Context.getWeekTextLong(): String = CalendarUtils.getWeekTextLong(this)

    /**
     * Full name of the current month, e.g. March.
     */
    fun getDateMonthLongText(context: Context): String = monthName(context)

    /**
     * Abbreviated name of the current month in the context's locale, e.g. Mar.
     */
    fun getDateMonthShortText(context: Context): String {
        // The configuration's first locale, so the name follows the user's current language.
        // Calendar.MONTH is 0-based like shortMonths, so March is index 2.
        val locale = context.resources.configuration.locales[0]
        return DateFormatSymbols.getInstance(locale).shortMonths[Calendar.getInstance().get(Calendar.MONTH)]
    }
}
