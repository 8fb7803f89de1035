/*
 * Runnable that updates one widget id. It is created by BaseWidgetProvider.scheduleWidgetUpdate
 * and passes the stored context, manager, id and options to WidgetProviderManager.updateWidget.
 */
package app.widget.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import com.jaltatia.themeiconchanger.widget.WidgetSize;

import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;

public final class WidgetUpdateTask implements Runnable {
    public final Context context;
    public final AppWidgetManager manager;
    public final int widgetId;
    public final Bundle options;
    public final BaseWidgetProvider provider;

    public WidgetUpdateTask(BaseWidgetProvider provider, Context context, AppWidgetManager manager, int widgetId, Bundle options) {
        this.provider = provider;
        this.context = context;
        this.manager = manager;
        this.widgetId = widgetId;
        this.options = options;
    }

    @Override
    public final void run() {
        // The size is asked of the provider when the task runs, not when it is built.
        WidgetSize widgetSize = provider.getWidgetSize();
        WidgetProviderManager.updateWidget(this.context, this.manager, this.widgetId, widgetSize, this.options);
    }
}
