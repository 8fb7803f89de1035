/*
 * Static wrappers, each around one Android platform call: fetching system services by class,
 * returned as Object for callers to cast; disabling StaticLayout font padding; and turning on
 * StrictMode's resource-mismatch detection. Class-based getSystemService, StaticLayout.Builder and
 * detectResourceMismatches all need API level 23 or later.
 */
package app.diy;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.StrictMode;
import android.text.StaticLayout;

public abstract class ServiceUtils {
    public static StaticLayout.Builder disableIncludePad(StaticLayout.Builder builder) {
        return builder.setIncludePad(false);
    }

    public static Object getAppWidgetManager(Context context) {
        return context.getSystemService(AppWidgetManager.class);
    }

    public static void enableResourceMismatchCheck(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    public static Object getSensorManager(final Context context) {
        return context.getSystemService(SensorManager.class);
    }

    public static Object getBatteryManager(final Context context) {
        return context.getSystemService(BatteryManager.class);
    }

    public static Object getWifiManager(final Context context) {
        return context.getSystemService(WifiManager.class);
    }
}
