/*
 * Runnable that finishes one widget's RemoteViews and pushes them. It builds the click
 * PendingIntent from the preset's id and frequency, then adds or clears the guide views according
 * to guideMode. It sets the click on the root view, notifies through WidgetSuitProviderManager and
 * logs the elapsed time. Failures inside the try are absorbed.
 */
package app.widget.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.widget.tools.WidgetSuitProviderManager;

import app.widget.model.WidgetConfig;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import widget.suit.WidgetCallback;

public final class WidgetNotifyTask implements Runnable {
    public final Context context;
    public final WidgetConfig preset;
    public final int widgetId;
    public final int guideMode;
    public final RemoteViews remoteViews;
    public final AppWidgetManager appWidgetManager;
    public final long startTime;
    public final WidgetCallback widget;

    public WidgetNotifyTask(Context context, WidgetConfig preset, int widgetId, int guideMode, RemoteViews remoteViews, AppWidgetManager appWidgetManager, long startTime, WidgetCallback widget) {
        this.context = context;
        this.preset = preset;
        this.widgetId = widgetId;
        this.guideMode = guideMode;
        this.remoteViews = remoteViews;
        this.appWidgetManager = appWidgetManager;
        this.startTime = startTime;
        this.widget = widget;
    }

    @Override
    public final void run() {
        WidgetConfig preset = this.preset;
        int id = this.widgetId;
        long startTime = this.startTime;
        Context context = this.context;
        // These checks sit outside the try, so a null context, remoteViews, manager or widget
        // escapes run(). A null preset fails inside the try and is absorbed.
        Intrinsics.checkNotNullParameter(context, "$context");
        RemoteViews remoteViews = this.remoteViews;
        Intrinsics.checkNotNullParameter(remoteViews, "$remoteViews");
        AppWidgetManager appWidgetManager = this.appWidgetManager;
        Intrinsics.checkNotNullParameter(appWidgetManager, "$appWidgetManager");
        WidgetCallback widget = this.widget;
        Intrinsics.checkNotNullParameter(widget, "$widget");
        try {
            // preset.widgetId is the long config id, separate from the int app widget id held in
            // id.
            long widgetId = preset.widgetId;
            WidgetType widgetType = preset.frequency;
            Intrinsics.checkNotNullExpressionValue(widgetType, "preset.frequency");
            PendingIntent intent = WidgetSuitProviderManager.INSTANCE.getTargetPendingIntent(context, widgetId, id, widgetType);
            // The guide container is always emptied first so repeated runs do not stack views.
            // Mode 1 leaves it empty, and any other mode adds fresh guide views.
            if (guideMode != 1) {
                remoteViews.removeAllViews(R.id.mw_guide_layout);
                remoteViews.addView(R.id.mw_guide_layout, WidgetSuitProviderManager.INSTANCE.getGuideRemotes(context, id));
            } else {
                remoteViews.removeAllViews(R.id.mw_guide_layout);
            }
            remoteViews.setOnClickPendingIntent(R.id.mw_layout_root, intent);
            WidgetSuitProviderManager.INSTANCE.notifyUpdate(appWidgetManager, id, remoteViews);
            // Elapsed milliseconds since startTime, e.g. 1000 to 1250 logs 250.
            LogHelper.e("mi_suit_pm", "notifyWidgetUpdate [" + id + "] 耗时=" + (System.currentTimeMillis() - startTime));
        } catch (Throwable th) {
            // Any failure in the try ends here, so a failure before notifyUpdate leaves the widget
            // without this update.
            WidgetLayout layout = widget.layouts;
            if (layout != null) {
                layout.name();
            }
            System.currentTimeMillis();
        }
    }
}
