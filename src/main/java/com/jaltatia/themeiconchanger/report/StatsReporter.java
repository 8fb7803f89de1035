/*
 * Sends the "alive" analytics event. reportAlive hands the work to ThreadPool so the caller does
 * not wait. runAliveReport can also be called directly on the current thread; it builds the
 * Bundle, sends it through ReportBaseProvider and writes an info log.
 */
package com.jaltatia.themeiconchanger.report;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

public class StatsReporter {
    private static final String TAG = StatsReporter.class.getSimpleName();
    private static final boolean STAT_REPORT_ENABLED = true;

    public StatsReporter() {}

    public static void runAliveReport() {
        Bundle bundle = new Bundle();
        bundle.putString("alive", "alive");
        reportEvent("alive", bundle);
        LogHelper.i(TAG, "report event alive");
    }

    public static void reportAlive() {
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                runAliveReport();
            }
        });
    }

    /**
     * Uses the application instance as context.
     */
    private static void reportEvent(@NonNull String eventName, Bundle bundle) {
        ReportBaseProvider.reportEvent(MyIconBaseApplication.getInstance(), eventName, bundle);
    }
}
