/*
 * The first test enqueues a one-time JobSchedulerWorker and waits for it to finish. It then
 * expects it to have succeeded and, among everything the application broadcast, at least one
 * intent with the job-time action. The second test sends APPWIDGET_ENABLED straight to
 * MWWidget4x2Provider. It then expects one unique work entry named after that provider class and
 * tagged with the worker's class name.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobSchedulerWorkerTest {

    @Test
    public void enqueuedWorkSendsTheJobTimeBroadcastAndSucceeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneTimeWorkRequest request = OneTimeWorkRequest.from(JobSchedulerWorker.class);

        // getResult().get() blocks until WorkManager has recorded the request, so the lookup by id
        // that follows finds it.
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        // Polls up to 100 times, sleeping 50 ms and idling the main looper on each pass, until the
        // work reaches a finished state.
        for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        boolean sent = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // OR-ing over every recorded intent makes the check pass if any one broadcast has the
            // action.
            sent |= "android.my_appwidget.action.ON_JOB_TIME_CHANGE".equals(intent.getAction());
        }
        assertTrue(sent);
    }

    /** The first widget of a provider placed: the host sends APPWIDGET_ENABLED, onEnabled schedules the job. */
    @Test
    public void placingTheFirstWidgetSchedulesThePeriodicJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setComponent makes the broadcast explicit, so only the 4x2 provider receives it.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(new ComponentName(app, MWWidget4x2Provider.class)));
        ShadowLooper.idleMainLooper();

        // The unique work name is the provider's class name, and exactly one entry must exist
        // under it.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(MWWidget4x2Provider.class.getName()).get();
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).getTags().contains(JobSchedulerWorker.class.getName()));
    }
}
