/*
 * Captures the receiver, widget id, context, app id and size config when created, so updateWidget
 * can later be called with only a theme id. It logs the request, then passes the captured values
 * to the static MWReceiver.createAppWidget.
 */
package widget.update;

import android.content.Context;

import com.jaltatia.themeiconchanger.widget.receiver.MWReceiver;

import com.jaltatia.themeiconchanger.widget.WidgetSize;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

public final class WidgetUpdateTask {

    public final Context context;
    public final long widgetId;
    public final MWReceiver receiver;
    public final String appId;
    public final WidgetSize config;

    public WidgetUpdateTask(MWReceiver receiver, long widgetId, Context context, String appId, WidgetSize config) {
        this.receiver = receiver;
        this.widgetId = widgetId;
        this.context = context;
        this.appId = appId;
        this.config = config;
    }

    public void updateWidget(int themeId) {
        long tId = widgetId;
        Context tContext = context;
        String tAppId = appId;
        WidgetSize tConfig = config;
        LogHelper.e("MWReceiver", "create AppWidget by reQuery [" + themeId + "],set [" + tId + "]");
        // A theme id of 0 is only logged; no widget is created.
        if (themeId != 0) {
            MWReceiver.createAppWidget(themeId, tId, tContext, tConfig, tAppId);
        }
    }

}
