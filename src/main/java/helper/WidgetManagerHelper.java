package helper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.widget.model.WidgetConfig;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.receiver.MWReceiver;

/**
 * Pins app widgets for saved widget configs.
 */
public final class WidgetManagerHelper {

    private WidgetManagerHelper() {
    }

    /**
     * Asks the launcher to pin a widget of the given provider class for the config. MWReceiver is
     * told through "create_app_widget_action" once the user accepts; it then binds the new widget
     * id to the config's id (presetId), its type and its size. Returns false when the system or
     * launcher cannot pin widgets, or when the config has no type.
     */
    public static boolean addWidget(Context context, WidgetConfig config, WidgetSize widgetSize, Class<?> providerClass) {
        // Any missing input, including a config whose type (frequency) is null, gives false before
        // any request is made.
        if (context == null || config == null || widgetSize == null || config.frequency == null) {
            return false;
        }
        // requestPinAppWidget exists only from Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        try {
            AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
            Intent intent = new Intent(context, MWReceiver.class);
            intent.setAction("create_app_widget_action");
            intent.putExtra("presetId", config.widgetId);
            // The type travels as the enum's name and the size as its ordinal, so MWReceiver reads
            // them by the same enums.
            intent.putExtra("widgetType", config.frequency.name());
            intent.putExtra("widgetSize", widgetSize.ordinal());
            // Request code 0 with FLAG_UPDATE_CURRENT: a new pin request replaces the extras of one
            // still pending. Mutable, so the launcher can add the new widget's id.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // True means only that the request was sent; the widget exists once the user accepts
            // and MWReceiver is told.
            return appWidgetManager.requestPinAppWidget(new ComponentName(context, providerClass),
                    intent.getExtras(), successCallback);
        } catch (Exception e) {
            // Any exception while building or sending the request gives false instead of reaching
            // the caller.
            return false;
        }
    }
}
