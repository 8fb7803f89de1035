package app.widget.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import widget.suit.WidgetCallback
import app.threading.BackgroundExecutor
import app.widget.model.WidgetConfig

/**
 * Posts a widget update to the UI thread once the RemoteViews have been built for the given widget
 * id and layout.
 */
class WidgetUpdateAction(
    val suit: WidgetConfig,
    val appWidgetId: Int,
    val layoutId: Int,
    val appWidgetManager: AppWidgetManager,
    val suitId: Long,
    val widgetCallback: WidgetCallback
) : Function2<Context, RemoteViews, Any> {

    override fun invoke(context: Context, views: RemoteViews): Any {
        // The RemoteViews and the widget manager are passed on unchanged, and the actual update
        // runs inside WidgetNotifyTask.
        BackgroundExecutor.runOnMain(WidgetNotifyTask(context, suit, appWidgetId, layoutId, views, appWidgetManager, suitId, widgetCallback))
        return Unit
    }

}
