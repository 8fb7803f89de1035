/*
 * Sends the alive event at most once per interval of just under half a day. report queues
 * checkHalfDayReport on a single background thread, so queued checks run one at a time. The check
 * compares the current time with the last report time stored in MyICONConfig; once enough time has
 * passed, it stores the new time and calls StatsReporter.reportAlive.
 */
package com.jaltatia.themeiconchanger.report;

import android.content.Context;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HalfDayReporter {
    public static final String ACTION_HALF_DAY_TRIGGER = "com.jaltatia.action.HALF_DAY_TRIGGER";

    private static final String TAG = "HalfDayReport";
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    private static Runnable halfDayRunnable = new Runnable() {
        @Override
        public void run() {
            checkHalfDayReport();
        }
    };
    public static void checkHalfDayReport(){
        Context context = MyIconBaseApplication.getInstance();
        if (context == null) {
            return;
        }
        long halfDayReportLastTime = MyICONConfig.getInstance(context).getHalfDayReportLastTime();
        // 11 * 3600000 + 48 * 60000 = 42,480,000 ms, i.e. 11 h 48 min; a report made 10 h ago
        // returns here.
        if (System.currentTimeMillis() - halfDayReportLastTime < 11 * 3600000 + 48 * 60000) {
            return;
        }
        // The time is stored before reporting, so the next check waits the full interval.
        MyICONConfig.getInstance(context).setHalfDayReportLastTime(System.currentTimeMillis());
        StatsReporter.reportAlive();
    }
    public static void report() {
        try {
            executorService.execute(halfDayRunnable);
        } catch(Exception e) {
            // ignore.
        }
    }
}
