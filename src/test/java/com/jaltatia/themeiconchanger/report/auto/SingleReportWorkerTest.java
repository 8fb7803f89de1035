/*
 * Robolectric tests of the worker that sends the app's alive report. One test enables and runs the
 * app's start-up setup. It then checks that WorkManager holds one unfinished request under the
 * unique name singleReportRequest, tagged with the worker's class name. The other test runs the
 * worker twice as one-off requests. With no stamp it must succeed and write a stamp no older than
 * the test's start. With a stamp one minute old it must succeed and leave that stamp as it was.
 */
package com.jaltatia.themeiconchanger.report.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleReportWorkerTest {

    /**
     * Robolectric builds a new application for each test, so setUp reads it again every time.
     */
    private MyIconBaseApplication app;

    @Before
    public void setUp() throws Exception {
        app = (MyIconBaseApplication) RuntimeEnvironment.getApplication();
        // The same reset runs before the first getInstance, which also covers a config left by an
        // earlier test class.
        forgetConfig();
    }

    /**
     * MyICONConfig is a JVM-wide singleton that outlives Robolectric's app of one test: each test
     * (and each test class) starts with its own for its own app. (WorkManager is the app's own, set
     * up by the manifest's start-up provider in each start.)
     */
    @After
    public void forgetConfig() throws Exception {
        Field config = MyICONConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        config.set(null, null);
    }

    @Test
    public void appStartEnqueuesThePeriodicReportWork() throws Exception {
        MyICONConfig.getInstance(app).setAllowInitializeLibrary();
        app.initIfAllow();
        // get() blocks on the future; a size of 1 means exactly one request is registered under
        // that unique name.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("singleReportRequest").get();
        assertEquals(1, infos.size());
        // WorkManager tags each request with its worker's class name, which ties this work to
        // SingleReportWorker.
        assertTrue(infos.get(0).getTags().contains(SingleReportWorker.class.getName()));
        // A periodic request stays enqueued or running between runs, so not finished is the
        // expected state.
        assertTrue(!infos.get(0).getState().isFinished());
    }

    /** The worker sends the alive report once per half day: a run stamps the time, a run soon after leaves it. */
    @Test
    public void workReportsAliveAndStampsTheTimeOncePerHalfDay() throws Exception {
        MyICONConfig config = MyICONConfig.getInstance(app);
        long before = System.currentTimeMillis();
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker());
        long stamp = waitForStamp(config, 0);
        assertTrue(stamp >= before);

        // One minute ago is well inside half a day, so the worker must skip the report and keep
        // this value.
        long recent = System.currentTimeMillis() - 60_000;
        config.setHalfDayReportLastTime(recent);
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker());
        // There is no change to poll for, so a fixed 300 ms pause gives a late write the chance to
        // show before the check.
        Thread.sleep(300);
        assertEquals(recent, config.getHalfDayReportLastTime());
    }

    private WorkInfo.State runWorker() throws Exception {
        // A one-off request runs the worker once, apart from any periodic schedule, so the test
        // drives it directly.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(SingleReportWorker.class);
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        // Up to 100 rounds, each sleeping 50 ms and draining the main looper, about five seconds.
        // A state that is still not finished is returned as it is and fails the caller's equality
        // check.
        for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        return info.getState();
    }

    private static long waitForStamp(MyICONConfig config, long old) throws InterruptedException {
        // Waits until the stamp differs from old, for at most about two seconds, and returns the
        // value held then.
        for (int i = 0; i < 100 && config.getHalfDayReportLastTime() == old; i++) {
            Thread.sleep(20);
        }
        return config.getHalfDayReportLastTime();
    }
}
