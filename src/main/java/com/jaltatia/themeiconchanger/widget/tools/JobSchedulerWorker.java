package com.jaltatia.themeiconchanger.widget.tools;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * A WorkManager worker that sends a broadcast each time it runs.
 */
public class JobSchedulerWorker extends Worker {


    public JobSchedulerWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A broadcast limited to this app's package; only its receivers registered for this action string get it.
        Intent intent = new Intent("android.my_appwidget.action.ON_JOB_TIME_CHANGE");
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(intent);
        // Always reports success, so WorkManager never retries this work.
        return Result.success();
    }
}
