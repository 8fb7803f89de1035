package widget.steps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The step count that the steps widgets show, on a device with a step counter: the first reading
 * of the day is its zero, and later readings count up from it.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCounterTest {

    @Test
    public void readingsOfTheStepSensorAreCounted() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        StepCounter.instance = null;
        StepCounter.getInstance();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5000f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{5120f}).build());
        assertEquals(120L, StepCounter.getStepCount(app));
    }
}
