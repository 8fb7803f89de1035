/*
 * Carries what one widget update needs as a set of final fields: the widget id, timer data,
 * config, size, AppWidgetManager, PendingIntent, extras Bundle and a timestamp. The constructor
 * stores each reference as passed without copying, so later changes to the Bundle or models show
 * through. The fields are final, but the objects they point to are not.
 */
package app.widget.template;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import app.widget.model.WidgetConfig;
import app.widget.model.WidgetTimer;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

public final class WidgetUpdateRequest {
    public final int appWidgetId;
    public final WidgetTimer data;
    public final Bundle extras;
    public final Context context;
    public final WidgetConfig config;
    public final WidgetSize size;
    public final AppWidgetManager manager;
    public final PendingIntent pendingIntent;
    public final long timestamp;

    public WidgetUpdateRequest(Bundle bundle, int appWidgetId, WidgetTimer widgetTimer, WidgetConfig config, Context context, WidgetSize size, AppWidgetManager manager, PendingIntent pendingIntent, long timestamp) {
        this.extras = bundle;
        this.appWidgetId = appWidgetId;
        this.data = widgetTimer;
        this.config = config;
        this.context = context;
        this.size = size;
        this.manager = manager;
        this.pendingIntent = pendingIntent;
        this.timestamp = timestamp;
    }
}
