package com.jaltatia.themeiconchanger.report.auto;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.themeicon.MyIconBaseApplication;

import report.ReportHelper;

import logging.Logger;

public class SingleReportWorker extends Worker {
    public SingleReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        MyIconBaseApplication.appContext.getApplicationContext();
        try {
            // Submission errors are swallowed, so the worker still reaches its return.
            ReportHelper.executor.execute(ReportHelper.aliveTask);
        } catch (Exception e) {
        }
        Logger.e("SingleReportWorker", "report event do work");
        // The same result is returned whether or not submission succeeded.
        return ListenableWorker.Result.a();
    }
}
