/*
 * WorkManager worker that sends the half-day alive report once per run. Any exception from the
 * report is swallowed and the worker still returns success, so a failed report is never marked for
 * retry.
 */
package com.jaltatia.themeiconchanger.report.auto;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.jaltatia.themeiconchanger.report.HalfDayReporter;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public class SingleReportWorker extends Worker {
    public SingleReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        MyIconBaseApplication.getInstance().getApplicationContext();
        try {
            HalfDayReporter.report();
        } catch (Exception e) {
        }
        LogHelper.e("SingleReportWorker", "report event do work");
        return ListenableWorker.Result.success();
    }
}
