package com.jaltatia.themeiconchanger.report.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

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
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SingleReportWorkerTest {

    private MyIconBaseApplication app;

    @Before
    public void setUpWorkManager() throws Exception {
        app = (MyIconBaseApplication) RuntimeEnvironment.getApplication();
        forgetWorkManager();
        Executor background = Executors.newSingleThreadExecutor();
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(background).setTaskExecutor(background).build());
    }

    /**
     * WorkManager and MyICONConfig are JVM-wide singletons that outlive Robolectric's app of one
     * test: each test (and each test class) starts with its own for its own app.
     */
    @After
    public void forgetWorkManager() throws Exception {
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field config = MyICONConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        config.set(null, null);
    }

    @Test
    public void appStartEnqueuesThePeriodicReportWork() throws Exception {
        MyICONConfig.getInstance(app).setAllowInitializeLibrary();
        app.initIfAllow();
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("singleReportRequest").get();
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).getTags().contains(SingleReportWorker.class.getName()));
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

        long recent = System.currentTimeMillis() - 60_000;
        config.setHalfDayReportLastTime(recent);
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker());
        Thread.sleep(300);
        assertEquals(recent, config.getHalfDayReportLastTime());
    }

    private WorkInfo.State runWorker() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(SingleReportWorker.class);
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        for (int i = 0; i < 100 && !info.getState().isFinished(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        return info.getState();
    }

    private static long waitForStamp(MyICONConfig config, long old) throws InterruptedException {
        for (int i = 0; i < 100 && config.getHalfDayReportLastTime() == old; i++) {
            Thread.sleep(20);
        }
        return config.getHalfDayReportLastTime();
    }
}
