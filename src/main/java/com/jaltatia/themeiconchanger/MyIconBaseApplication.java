/*
 * Application base class that postpones SDK and reporting setup until the user's consent flag in
 * MyICONConfig is set. onCreate gives each process its own WebView data directory, saves a static
 * reference to the application, starts the thread pool and calls initIfAllow. initIfAllow runs at
 * most once per process instance: it cancels pending WorkManager work, runs the overridable
 * onInit, and registers the widget receivers. Only in the main process does it then send the alive
 * and half-day reports, schedule the half-day alarm, register the connectivity receivers and
 * enqueue the periodic report worker. The activity manager hook is installed in attachBaseContext,
 * before onCreate.
 */
package com.jaltatia.themeiconchanger;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.base.applovin.ad.ApplovinInitHelper;
import com.base.applovin.ad.HotLauncherManager;
import com.jaltatia.themeiconchanger.receivers.MyIconReceiver;
import com.jaltatia.themeiconchanger.report.HalfDayReporter;
import com.jaltatia.themeiconchanger.report.StatsReporter;
import com.jaltatia.themeiconchanger.report.auto.SingleReportWorker;
import com.jaltatia.themeiconchanger.tools.HookActivityManager;
import com.jaltatia.themeiconchanger.tools.PendingIntentTool;
import com.jaltatia.themeiconchanger.tools.ProcessUtils;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import com.jaltatia.themeiconchanger.widget.receiver.MWReceiver;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget2x2Provider;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget4x2Provider;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget4x4Provider;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import adjust.init.AdRevenueInitializer;
import adjust.init.BillingFlowParamsBuilder;
import compat.ReceiverCompat;

public class MyIconBaseApplication extends Application {

    /**
     * The Application itself, set in onCreate; getInstance returns null before then.
     */
    private static Context sInstance;
    /**
     * Guards initIfAllow so that setup runs only once, even if it is called again after consent is
     * given.
     */
    private boolean isInitialized;

    public static Context getInstance() {
        return sInstance;
    }

    /**
     * 判断是否是主进程
     */
    private static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = ProcessUtils.getProcessName(context);
        // The main process is named after the package, while secondary processes carry a suffix
        // such as "package:name", so only the main process matches.
        return packageName.equals(processName);
    }

    public void onInit() {
        // Attribution and event reporting, the ad SDK, and the foreground tracking that brings the
        // splash ad back on a hot launch all start once the user allows library initialization.
        BillingFlowParamsBuilder adjustSettings = new BillingFlowParamsBuilder(this);
        // SDK debug logging follows the build's DEBUG_LOG flag.
        adjustSettings.debug = BuildConfig.DEBUG_LOG;
        adjustSettings.enabled = true;
        AdRevenueInitializer.initialize(this, adjustSettings);
        ApplovinInitHelper.getInstance().init(this);
        HotLauncherManager.INSTANCE.registerAppLifecycle(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void registerLimitBroadcastReceiver() {
        // Both receivers listen for the same actions, with ACTION_USER_PRESENT added only on
        // Android O and above; any registration failure is swallowed so that startup continues.
        try {
            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                filter.addAction(Intent.ACTION_USER_PRESENT);
            }
            registerReceiver(mMyIconReceiver, filter);
            // 注册广播
            IntentFilter filterAppWidget = new IntentFilter();
            filterAppWidget.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                filterAppWidget.addAction(Intent.ACTION_USER_PRESENT);
            }
            // 监听网络连接
            registerReceiver(mMWReceiver, filterAppWidget);
        } catch (Exception e) {

        }
    }

    /**
     * Created with the application and reused for registration, so the registered receiver
     * instance stays reachable through these fields.
     */
    private MyIconReceiver mMyIconReceiver = new MyIconReceiver();
    private MWReceiver mMWReceiver = new MWReceiver();

    private void setRepeatingTaskHalfDay() {
        // 定时广播，用于半天上报一次
        Intent intent = new Intent(getApplicationContext(), MyIconReceiver.class);
        intent.setAction("com.jaltatia.action.HALF_DAY_TRIGGER");
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_UPDATE_CURRENT is passed through PendingIntentTool.getPendingFlags before the
        // PendingIntent is created.
        flag = PendingIntentTool.getPendingFlags(flag);
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, flag);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        try {
            // Cancelling first drops any earlier schedule for the same PendingIntent, so that
            // repeated calls leave one alarm; the first alarm fires 12 hours from now and then
            // every 12 hours, with RTC_WAKEUP waking the device.
            am.cancel(pi);
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_HALF_DAY, pi);
        } catch (Exception e) {
        }
    }

    private void startBackgroundReportWork() {
        try {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .build();

            // 每隔3小时执行一次
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SingleReportWorker.class, AlarmManager.INTERVAL_HOUR * 3, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .build();
            // REPLACE under the fixed name "singleReportRequest" cancels any existing job with
            // that name and enqueues this one, which restarts its 3-hour period.
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("singleReportRequest", ExistingPeriodicWorkPolicy.REPLACE, request);
        } catch (Exception e) {

        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The hook runs after the base context is attached and before onCreate, so it is in place
        // before any component starts.
        super.attachBaseContext(base);
        // hook activity manager
        HookActivityManager.hook();
    }

    public void initIfAllow() {
        if (isInitialized) {
            return;
        }
        // Without consent nothing is initialized and isInitialized stays false, so a later call
        // made after setAllowInitializeLibrary can still run the setup.
        if (!MyICONConfig.getInstance(this).isAllowInitializeLibrary()) {
            return;
        }
        // The flag is set before any setup step, so a failure partway through is not retried by a
        // second call.
        isInitialized = true;
        try {
            // Clears all of this app's WorkManager work in every process that gets this far; only
            // the main process enqueues the periodic worker again afterwards.
            WorkManager.getInstance(this).cancelAllWork();
        } catch (Exception e) {

        }
        onInit();
        // Widget receivers are registered in every process that gets this far; the work below is
        // limited to the main process.
        registerReceivers();
        if (!isMainProcess(getApplicationContext())) {
            return;
        }
        onInitOnlyMainProcess();
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 28 is Android P, where processes cannot share a WebView data directory, so each process
        // gets a suffix taken from its own name.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
        // Set before initIfAllow so that code run during onInit can already use getInstance.
        sInstance = MyIconBaseApplication.this;
        ThreadPool.startup();
        initIfAllow();
    }

    public void onInitOnlyMainProcess() {
        // Reports are sent first, then the repeating alarm, the receivers and the background
        // worker are set up.
        StatsReporter.reportAlive();
        HalfDayReporter.report();
        setRepeatingTaskHalfDay();
        // The check matches the RequiresApi(N) annotation on registerLimitBroadcastReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerLimitBroadcastReceiver();
        }
        // start worker
        startBackgroundReportWork();
    }

    public void registerReceivers() {
        try {
            // 注册广播
            IntentFilter filter = new IntentFilter();
            // The widget providers are also registered at runtime so that they receive
            // ACTION_TIME_TICK, which Android delivers only to receivers registered at runtime.
            filter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            mWidget2x2Provider = new MWWidget2x2Provider();
            mWidget4x2Provider = new MWWidget4x2Provider();
            mWidget4x4Provider = new MWWidget4x4Provider();
            // On API 33 and above, registration goes through the ReceiverCompat helpers instead of
            // calling registerReceiver directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerWidget2x2Receiver(this, mWidget2x2Provider, filter);
                ReceiverCompat.registerWidget4x2Receiver(this, mWidget4x2Provider, filter);
                ReceiverCompat.registerWidget4x4Receiver(this, mWidget4x4Provider, filter);
            } else {
                registerReceiver(mWidget2x2Provider, filter);
                registerReceiver(mWidget4x2Provider, filter);
                registerReceiver(mWidget4x4Provider, filter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * These hold the registered provider instances; they are assigned only in registerReceivers
     * and stay null until it runs.
     */
    private MWWidget2x2Provider mWidget2x2Provider;
    private MWWidget4x2Provider mWidget4x2Provider;
    private MWWidget4x4Provider mWidget4x4Provider;

}
