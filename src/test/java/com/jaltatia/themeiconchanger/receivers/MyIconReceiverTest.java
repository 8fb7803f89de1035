/*
 * Robolectric tests of the receiver that the app's repeating alarm targets, and of how the app
 * reacts to a locale broadcast. The first test enables and runs the app's start-up setup and waits
 * for the stamp from the start-up report. It then reads the alarm that start scheduled and checks
 * its half-day interval and its target. Finally it clears the stamp and fires the alarm by hand,
 * so a fresh stamp shows the receiver ran. The second test sets resources and the default locale
 * to French, broadcasts a locale change and checks that both come back as English.
 */
package com.jaltatia.themeiconchanger.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyIconReceiverTest {

    /** MyICONConfig is a JVM-wide singleton bound to the first app it met: each test binds it to its own. */
    @Before
    @After
    public void forgetConfig() throws Exception {
        // Setting a static field through reflection with a null target drops the instance an
        // earlier test left behind.
        Field config = MyICONConfig.class.getDeclaredField("sInstance");
        config.setAccessible(true);
        config.set(null, null);
    }

    /** The repeating alarm the app sets at start reaches MyIconReceiver, which sends the alive report. */
    @Test
    public void halfDayAlarmReportsAliveAndStampsTheTime() throws Exception {
        MyIconBaseApplication app = (MyIconBaseApplication) RuntimeEnvironment.getApplication();
        MyICONConfig config = MyICONConfig.getInstance(app);
        // Set before initIfAllow, which this test then expects to schedule the alarm and make a
        // first report.
        config.setAllowInitializeLibrary();
        app.initIfAllow();
        // Waiting here stops the start-up report from landing after the stamp is cleared below.
        // Such a late stamp would pass the final check without the alarm having done anything.
        waitForStamp(config); // the report made at start
        // Returns the earliest alarm without removing it; null would mean the start scheduled
        // none.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        // Robolectric's shadow of the PendingIntent keeps the intent it was built with, so its
        // component names the receiver the alarm reaches.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyIconReceiver.class.getName(), fired.getComponent().getClassName());

        // Zero is what waitForStamp treats as not yet stamped.
        config.setHalfDayReportLastTime(0);
        // Taken before sending, so any stamp the receiver writes is at least this value.
        long before = System.currentTimeMillis();
        alarm.operation.send();
        // Running the main looper delivers the broadcast; the stamp is still polled afterwards in
        // case the report finishes later.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitForStamp(config) >= before);
    }

    @Test
    public void localeChangeSwitchesTheAppResourcesToEnglish() {
        Context app = RuntimeEnvironment.getApplication();
        Resources resources = app.getResources();
        Configuration config = resources.getConfiguration();
        // Both the resource configuration and the JVM default are set to French, so the checks
        // below pass only if each one is changed.
        config.locale = Locale.FRANCE;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Locale.setDefault(Locale.FRANCE);

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Locale.ENGLISH, Locale.getDefault());
        assertEquals(Locale.ENGLISH, resources.getConfiguration().locale);
    }

    private static long waitForStamp(MyICONConfig config) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, and returns what is stored then; a
        // zero still present means no report in time, which the caller's assertion catches.
        for (int i = 0; i < 100 && config.getHalfDayReportLastTime() == 0; i++) {
            Thread.sleep(20);
        }
        return config.getHalfDayReportLastTime();
    }
}
