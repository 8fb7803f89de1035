package com.jaltatia.themeiconchanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jaltatia.themeiconchanger.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric creates the Application that the manifest names; the activity with the
 * MAIN / LAUNCHER filter is started, then each activity that the app starts in turn, as the host
 * would. Each screen is saved under target/start with a log of the activities started
 * (README: "Start the program").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * The path is relative to the working directory the tests run in.
     */
    private static final File OUT = new File("target/start");
    private static String vmName;

    /**
     * Android's VM calls itself Dalvik, and Retrofit and OkHttp pick their Android platform by that
     * name (callbacks on the main thread); the JVM under Robolectric has another one.
     */
    @BeforeClass
    public static void runAsAndroidsVm() {
        // The real name is kept so that later test classes in the same JVM get it back after this
        // one.
        vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // The server must be running before the first activity makes its first request.
        ContentServer.start();
    }

    @AfterClass
    public static void restoreVmName() {
        System.setProperty("java.vm.name", vmName);
    }

    @Test
    public void launcherReachesMainActivityOnFreshInstall() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        // Main-thread exceptions are collected and rethrown only after the activity list has been
        // checked, so a failure shows both.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // Ten starts at most, so screens that keep starting one another cannot loop forever.
        List<String> started = start(10);
        assertTrue(started.toString(), started.contains(MainActivity.class.getName()));
        if (!uncaught.isEmpty()) {
            throw new AssertionError("uncaught on the main thread during the start", uncaught.get(0));
        }
    }

    private static List<String> start(int maxActivities) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The first launcher match is started with NEW_TASK, as a launcher does.
        Intent next = launcher.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<String> started = new ArrayList<>();
        OUT.mkdirs();
        while (next != null && started.size() < maxActivities) {
            String name = next.getComponent().getClassName();
            started.add(name);
            // The log is rewritten before each setup, so it still lists the last activity if that
            // setup throws.
            Files.write(new File(OUT, "activities.log").toPath(), started, StandardCharsets.UTF_8);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            // MainActivity, the goal, gets 3 s to start anything further, so the loop ends
            // quickly; the others get 30 s.
            next = waitForNextActivity(app, name.equals(MainActivity.class.getName()) ? 3 : 30);
            // The screen is saved after the wait, showing its state once the next activity was
            // asked for, and named with its place in the order, e.g. "01-Name.png".
            save(activity, String.format("%02d-%s.png", started.size(), activity.getClass().getSimpleName()));
        }
        return started;
    }

    /** Runs the main looper (and lets background threads work) until the app starts an activity. */
    private static Intent waitForNextActivity(Application app, int seconds) throws InterruptedException {
        // There are ten rounds per second of looper time, e.g. 30 s gives 300 rounds of 100 ms
        // idling.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity removes what it returns, so an intent without a component is
            // dropped and the wait goes on.
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            // A short real sleep lets background threads make progress between looper rounds.
            Thread.sleep(20);
        }
        return null;
    }

    private static void save(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sizes are at least 1, because createBitmap rejects a 0 width or height, as an unlaid-out
        // decor view would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(OUT, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
