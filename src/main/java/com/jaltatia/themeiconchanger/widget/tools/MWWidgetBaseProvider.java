/*
 * Base app-widget provider that refreshes every placed instance of a subclass on system time
 * broadcasts, its own reset, knock and job actions, and ordinary update calls. onReceive filters
 * those actions, throttles each one through isCanUpdate against a stored per-action timestamp,
 * resolves the widget ids and extras, and then hands the batch to onUpdateImpl, which posts it to
 * the thread pool. From the pool each id is posted again to the UI thread through
 * updateAppWidgetById, and runUpdateWidgetInternal forwards a single widget to
 * WidgetProviderManager together with the subclass's WidgetSize. onEnabled and onDisabled start
 * and cancel a periodic WorkManager job named after the concrete class.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.applovin.impl.su;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import com.jaltatia.themeiconchanger.widget.PlaceholderCallback;
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager;
import com.jaltatia.themeiconchanger.widget.WidgetSize;

import app.widget.util.TimeTickThrottleMap;
import app.widget.util.WidgetPrefs;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class MWWidgetBaseProvider extends AppWidgetProvider {
    private static final String TAG = "MWWidgetBaseProvider";

    public static final String ACTION_APPWIDGET_RESET = "android.my_appwidget.action.APPWIDGET_RESET";
    public static final String ACTION_APPWIDGET_KNOCK = "android.my_appwidget.action.APPWIDGET_KNOCK";
    /**
     * Sent by JobSchedulerWorker, the periodic work each provider schedules in onEnabled.
     */
    public static final String ACTION_ON_JOB_TIME_CHANGE = "android.my_appwidget.action.ON_JOB_TIME_CHANGE";

    /**
     * Size of this provider's widgets; it is passed to WidgetProviderManager, stored in the work
     * input by ordinal, and its name suffixes every throttle timestamp key.
     */
    public abstract WidgetSize getWidgetSize();

    /**
     * Minimum number of seconds between updates for each action, compared against elapsed seconds
     * in isCanUpdate; an action with no entry is never throttled.
     */
    private Map<String, Long> mMinIntervalsMap = new TimeTickThrottleMap();

    // Entry points used by the callbacks posted to the thread pool and the UI thread
    public static void runUpdateEachWidget(MWWidgetBaseProvider provider, int[] appWidgetIds, Context context,
            AppWidgetManager appWidgetManager, Bundle extras) {
        provider.updateEachWidget(appWidgetIds, context, appWidgetManager, extras);
    }

    public static void runUpdateWidgetInternal(MWWidgetBaseProvider provider, Context context,
            AppWidgetManager appWidgetManager, int appWidgetId, Bundle extras) {
        provider.updateWidgetInternal(context, appWidgetManager, appWidgetId, extras);
    }

    private void updateEachWidget(int[] appWidgetIds, Context context, AppWidgetManager appWidgetManager, Bundle extras) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidgetById(context, appWidgetManager, appWidgetId, extras);
        }
    }

    private void updateWidgetInternal(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle extras) {
        WidgetProviderManager.updateWidget(context, appWidgetManager, appWidgetId, getWidgetSize(), extras);
    }

    private void onUpdateImpl(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle extras) {
        if (appWidgetIds.length <= 0) {
            LogHelper.i(TAG, "no update app widget....");
            return;
        }

        // The loop over the ids runs on the thread pool rather than on the thread that delivered
        // the broadcast or update call.
        ThreadPool.runOnPool(new su(this, appWidgetIds, context, appWidgetManager, extras, 6));
    }

    /**
     * 初始化work
     * @param builder 可以往builder put一些数据参数
     */
    public void initWorkInputData(Context context, @NonNull Data.Builder builder) {
        // An override that skips super loses this entry; the size travels as its enum ordinal, so
        // reordering the WidgetSize constants changes what already scheduled work reads back.
        builder.putInt("widgetSize", getWidgetSize().ordinal());
    }

    /**
     * 定义更新的work类，可以覆盖实现不同的自定work逻辑
     */
    @NonNull
    public Class<? extends ListenableWorker> getUpdateWorkerClass() {
        return JobSchedulerWorker.class;
    }

    // 是否小于最小更新时间
    public boolean isCanUpdate(Context context, String action) {
        // Timestamps are epoch seconds stored under action plus size name, and a missing key reads
        // 0, so the first call passes; with a minimum of 60, a last update at 1000 and now at 1030
        // the interval is 30 and the result is false, while at 1060 it is true.
        if(mMinIntervalsMap.containsKey(action)) {
            long minInterval = mMinIntervalsMap.get(action);

            long lastUpdateTimeS = WidgetPrefs.getInstance(context).getLong(action + getWidgetSize().name(), 0L);
            long intervalS = System.currentTimeMillis() / 1000 - lastUpdateTimeS;
            return intervalS >= minInterval;
        }

        return true;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The last widget of this provider is gone, so its periodic update work goes too.
        WorkManager.getInstance(context).cancelUniqueWork(getClass().getName());
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // The first widget of this provider schedules its periodic update work, once per provider
        // class, at the shortest period WorkManager allows.
        Data.Builder builder = new Data.Builder();
        initWorkInputData(context, builder);
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(getUpdateWorkerClass(),
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                .setInputData(builder.build())
                .build();
        // KEEP leaves an already enqueued request of the same name untouched, so repeated enable
        // calls do not restart its period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(getClass().getName(),
                ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled, onDisabled and
        // the other callbacks before the custom actions are handled below.
        super.onReceive(context, intent);

        final String action = intent.getAction();
        if (TextUtils.equals(ACTION_APPWIDGET_RESET, action)
                || TextUtils.equals(Intent.ACTION_TIME_CHANGED, action)
                || TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED, action)
                || TextUtils.equals(Intent.ACTION_TIME_TICK, action)
                || TextUtils.equals(ACTION_APPWIDGET_KNOCK, action)
                || TextUtils.equals(ACTION_ON_JOB_TIME_CHANGE, action)
        ) {
            if(!isCanUpdate(context, action)) {
                // 不更新
                return;
            }
            // The timestamp is written before the update is posted, so an update that later fails
            // still counts against the throttle window.
            WidgetPrefs.getInstance(context).putLong(action + getWidgetSize().name(), System.currentTimeMillis() / 1000);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, this.getClass());
            // An id list carried in the intent limits the refresh to those widgets; a null or
            // empty list falls back to every instance of this concrete provider class.
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if(null == appWidgetIds || 0 == appWidgetIds.length) {
                appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            }
            Bundle extras = intent.getExtras();
            // Downstream code always receives a non-null Bundle.
            if(null == extras) {
                extras = new Bundle();
            }

            // If this provider has no placed widgets, the ids array is empty and onUpdateImpl only
            // logs.
            onUpdateImpl(context, appWidgetManager, appWidgetIds, extras);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // System-driven updates skip the throttle check and carry empty extras.
        onUpdateImpl(context, appWidgetManager, appWidgetIds, new Bundle());

    }

    public void updateAppWidgetById(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle extras) {
        // Each widget id gets its own task on the UI thread, carrying this provider and the shared
        // extras.
        ThreadPool.runOnUi(new PlaceholderCallback(this, context, appWidgetManager, appWidgetId, extras));
    }

}
