/*
 * Reads the battery charge percentage from BatteryManager's capacity property. When that reading
 * is not positive, it falls back to the last sticky ACTION_BATTERY_CHANGED broadcast, and
 * getBatteryLevelText adds a percent sign.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import app.diy.ServiceUtils;

public class BatterUtils {
	public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryManager = (BatteryManager) ServiceUtils.getBatteryManager(context);
        } else {
            batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        }
        int batteryLevel = 0;
        if (batteryManager != null) {
            try {
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                // A throwing property read returns 0 at once and skips the broadcast fallback.
                return batteryLevel;
            }
        }
        if(batteryLevel <= 0) {
            try {
                Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                // A null receiver only fetches the sticky intent; level 3 on scale 5 gives 3*100/5
                // = 60. The default scale of 1 avoids a zero divisor, and any exception leaves the
                // result at 0.
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
            } catch (Exception e) {

            }
        }
        return batteryLevel;
    }
	
	public static String getBatteryLevelText(Context context) {
		// For example 45 becomes "45%".
		return getBatteryLevel(context) + "%";
	}
}
