/*
 * Checks the step counter's day rollover through a real broadcast. A StepSensorListener is built
 * on the test application and set back to an earlier day, then a TIME_TICK is sent and delivered
 * by idling the main looper.
 */
package app.iconpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.steps.StepPrefs;
import widget.steps.StepSensorListener;

@RunWith(RobolectricTestRunner.class)
public class MultiReceiverTest {

    /** The step counter's receiver: a clock tick after midnight starts a new day of steps. */
    @Test
    public void timeTickOnANewDayResetsTheStepCount() {
        Application app = RuntimeEnvironment.getApplication();
        StepSensorListener steps = new StepSensorListener(app, null);
        // Today's date as StepPrefs stores it under "step_today", read before the tick; the
        // listener is expected to take it over.
        String today = StepPrefs.getInstance(app).getString("step_today", "");
        // The listener is still counting an earlier day.
        steps.todayDate = "2000-01-01";
        steps.currentSteps = 1200;

        // Robolectric queues the broadcast on the main looper, and idle() delivers it before the
        // assertions run.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(today, steps.todayDate);
        assertEquals(0, steps.currentSteps);
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(0L, StepPrefs.getInstance(app).getLong("curr_step", -1L));
    }
}
