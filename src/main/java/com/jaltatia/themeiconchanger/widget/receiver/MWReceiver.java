/*
 * Receives app broadcasts that bind a home-screen widget to a preset, react to a share-chooser
 * result, and confirm the suit-widget guide. Binding stores a WidgetTimer row through
 * DBDataManager that links the widget id to the preset, size and type. It then sends a reset
 * broadcast to the provider that draws that kind of widget. The guide-confirm path later finds the
 * same row by widget id, enables it and resends the reset for suit widgets, so the row must exist
 * before confirmation does anything.
 */
package com.jaltatia.themeiconchanger.widget.receiver;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.applovin.impl.qu;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.tools.MWWidgetFixedSuitProvider;

import app.threading.BackgroundExecutor;

import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.widget.model.WidgetTimer;

import app.diy.ServiceUtils;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import widget.update.WidgetUpdateTask;

public class MWReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAG = 0;


    /**
     * The row keeps the preset id in endTime, the widget id in startTime, the size in timerType
     * and the widget type in frequency; getUsageByWidgetId later finds it by the widget id.
     */
    public static void createAppWidget(int appWidgetId, long presetId, Context context, WidgetSize size, String type) {
        WidgetTimer timers = new WidgetTimer();
        timers.endTime = presetId;
        timers.startTime = appWidgetId;
        timers.timerType = size;
        // Enum.valueOf throws when type is null or names no WidgetType constant, so an unknown
        // type aborts before anything is stored.
        timers.frequency = WidgetType.valueOf(type);
        DBDataManager.getInstance(context).useSettingDao().insertUsage(timers);
        LogHelper.e("MWReceiver", "create AppWidget success [" + appWidgetId + "],set [" + presetId + "]");
        Intent updateIntent;
        // Both suit types are redrawn by the fixed-suit provider; every other type uses the
        // provider registered for the widget size.
        if (WidgetType.valueOf(type) == WidgetType.Suit_FIXED || WidgetType.valueOf(type) == WidgetType.Suit_IOS) {
            updateIntent = new Intent(context, MWWidgetFixedSuitProvider.class);
        } else {
            Class provider = WidgetProviderManager.getProviderClass(size);
            updateIntent = new Intent(context, provider);
        }
        // The explicit component means only the chosen provider gets this broadcast, and only for
        // this one widget id.
        updateIntent.setAction("android.my_appwidget.action.APPWIDGET_RESET");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        context.sendBroadcast(updateIntent);

        // If the toast fails, the error is printed and the stored row and reset broadcast stay in
        // effect.
        try {
            Toast.makeText(context, R.string.mw_add_successful, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (TextUtils.equals("create_app_widget_action", action)) {
            // A missing presetId reads as -1 and a missing appWidgetId as 0, and the branches
            // below treat both as absent.
            long presetId = intent.getLongExtra("presetId", -1);
            String widgetType = intent.getStringExtra("widgetType");
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            int widgetSize = intent.getIntExtra("widgetSize", 0);
            WidgetSize size;
            // An out-of-range index, such as 99 or -1, throws ArrayIndexOutOfBoundsException and
            // falls back to SIZE_2X2.
            try {
                size = WidgetSize.values()[widgetSize];
            } catch (Exception e) {
                size = WidgetSize.SIZE_2X2;
            }
            LogHelper.e("MWReceiver", "create AppWidget context " + context);

            LogHelper.e("MWReceiver", "create AppWidget [" + appWidgetId + "],set [" + presetId + "]");

            // With a positive preset and a known widget id, the widget is bound directly. With no
            // id (0), the widget id is resolved later, on the main thread. A non-positive preset
            // does nothing.
            if (presetId > 0 && appWidgetId != 0) {
                createAppWidget(appWidgetId, presetId, context, size, widgetType);
            } else if (presetId > 0 && appWidgetId == 0) {


                // This parse runs before the API-level check, so a bad type throws even on devices
                // where the delayed lookup would be skipped.
                WidgetType type = WidgetType.valueOf(widgetType);
                WidgetUpdateTask task = new WidgetUpdateTask(this, presetId, context, widgetType, size);
                if (Build.VERSION.SDK_INT >= 23) {
                    final AppWidgetManager manager = (AppWidgetManager) ServiceUtils.getAppWidgetManager(context);

                    ComponentName componentName;
                    // The provider choice mirrors createAppWidget: suit types map to the
                    // fixed-suit provider and others to the size provider.
                    if (type != WidgetType.Suit_IOS && type != WidgetType.Suit_FIXED) {
                        Class provider = WidgetProviderManager.getProviderClass(size);
                        componentName = new ComponentName(context, provider);
                    } else {
                        componentName = new ComponentName(context, MWWidgetFixedSuitProvider.class);
                    }
                    // The lookup runs after a 500 ms delay on the main thread; on API levels
                    // below 23 this branch does nothing.
                    BackgroundExecutor.postDelayed(new qu(manager, componentName, task, context, size, 4), 500L);
                }
            }
        } else if (TextUtils.equals("share_widget_preset_action", action)) {

            // This is the component the user picked in the system chooser, or null when the intent
            // carries none.
            ComponentName cn = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

            String pkg = cn == null || cn.getPackageName() == null ? null : cn.getPackageName();
        } else if (TextUtils.equals("suit_widget_guide_confirm", action)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            // Zero, the default for a missing extra, and negative ids are ignored.
            if (appWidgetId > 0) {
                WidgetTimer widgetTimer = DBDataManager.getInstance(context).useSettingDao().getUsageByWidgetId(appWidgetId);
                // With no stored row for this id, the broadcast does nothing.
                if (widgetTimer != null) {
                    widgetTimer.enabled = true;
                    DBDataManager.getInstance(context).useSettingDao().insertUsage(widgetTimer);
                    // Other widget types are only marked enabled, with no reset broadcast.
                    if (widgetTimer.frequency == WidgetType.Suit_FIXED || widgetTimer.frequency == WidgetType.Suit_IOS) {
                        Intent updateIntent = new Intent(context, MWWidgetFixedSuitProvider.class);
                        updateIntent.setAction("android.my_appwidget.action.APPWIDGET_RESET");
                        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
                        context.sendBroadcast(updateIntent);
                    }
                }
            }
        }

    }

}
