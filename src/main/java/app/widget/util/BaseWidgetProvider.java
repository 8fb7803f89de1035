/*
 * Base widget provider that turns update callbacks and selected broadcasts into one update task
 * per widget id. Some actions are throttled: the minimum interval comes from TimeTickThrottleMap,
 * and the last processing time is kept in WidgetPrefs under the action plus the subclass's size
 * name. The id loop runs on BackgroundExecutor, and each id becomes a WidgetUpdateTask that
 * updates the widget with getWidgetSize().
 */
package app.widget.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.threading.BackgroundExecutor;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    /**
     * A new map per provider instance; it holds only TIME_TICK, at 60 seconds.
     */
    public final TimeTickThrottleMap throttles;

    public abstract WidgetSize getWidgetSize();

    public BaseWidgetProvider() {
        this.throttles = new TimeTickThrottleMap();
    }

    /**
     * Wraps one widget id in a WidgetUpdateTask and hands it to BackgroundExecutor.runOnMain.
     */
    public void scheduleWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int i10, Bundle bundle) {
        BackgroundExecutor.runOnMain(new WidgetUpdateTask(this, context, appWidgetManager, i10, bundle));
    }

    /**
     * These overrides only call super; being final, subclasses cannot replace them.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int i10, Bundle bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, i10, bundle);
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        super.onReceive(context, intent);
        String action = intent.getAction();
        boolean shouldProcess = true;

        // Only these five actions lead to updates; any other action gets just the default super
        // handling.
        if (TextUtils.equals("android.my_appwidget.action.APPWIDGET_RESET", action)
                || TextUtils.equals("android.intent.action.TIME_SET", action)
                || TextUtils.equals("android.intent.action.TIMEZONE_CHANGED", action)
                || TextUtils.equals("android.intent.action.TIME_TICK", action)
                || TextUtils.equals("android.my_appwidget.action.APPWIDGET_KNOCK", action)) {
            // Example for TIME_TICK: last stored 970 s and now 1000 s gives 30 < 60, so the tick
            // is dropped; at 1030 s it is processed. With nothing stored, the default 0 lets it
            // through. Actions absent from throttles are never dropped.
            if (throttles.containsKey(action)) {
                long delaySec = (Long) throttles.get(action);

                WidgetPrefs prefs = WidgetPrefs.getInstance(context);
                WidgetSize widgetSize = getWidgetSize();
                String expectedVal = action + widgetSize.name();

                long lastUpdateSec = prefs.getLong(expectedVal, 0L);
                long nowSec = System.currentTimeMillis() / 1000;
                long diffSec = nowSec - lastUpdateSec;
                shouldProcess = diffSec >= delaySec;
            }
            if (!shouldProcess) {
                return;
            }

            // The timestamp is stored before updates are scheduled. Keys combine action and size
            // name, so providers of different sizes throttle separately.
            WidgetPrefs prefs = WidgetPrefs.getInstance(context);
            WidgetSize size = getWidgetSize();
            String key = action + size.name();
            prefs.putLong(key, System.currentTimeMillis() / 1000);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            ComponentName componentName = new ComponentName(context, getClass());
            // Ids come from the "appWidgetIds" extra; if it is missing or empty, every id bound to
            // this concrete subclass is used.
            int[] widgetIds = intent.getIntArrayExtra("appWidgetIds");
            if (widgetIds == null || widgetIds.length == 0) {
                widgetIds = appWidgetManager.getAppWidgetIds(componentName);
            }

            Bundle extras = intent.getExtras();
            // Missing extras become an empty Bundle, so each scheduled update gets a non-null
            // Bundle.
            Bundle bundle = extras == null ? new Bundle() : extras;
            if (widgetIds.length <= 0) {
                LogHelper.e("d", "no update app widget....");
            } else {
                // widgetIds is reassigned above, so the lambda needs this unassigned copy to
                // capture.
                int[] ids = widgetIds;
                BackgroundExecutor.execute(() -> {
                    for (int widgetId : ids) {
                        scheduleWidgetUpdate(context, appWidgetManager, widgetId, bundle);
                    }
                });
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ints) {
        super.onUpdate(context, appWidgetManager, ints);
        // onUpdate skips throttling and passes an empty Bundle rather than any intent extras.
        Bundle bundle = new Bundle();

        if (ints.length <= 0) {
            LogHelper.e("d", "no update app widget....");
        } else {
            BackgroundExecutor.execute(() -> {
                for (int widgetId : ints) {
                    scheduleWidgetUpdate(context, appWidgetManager, widgetId, bundle);
                }
            });
        }
    }
}
