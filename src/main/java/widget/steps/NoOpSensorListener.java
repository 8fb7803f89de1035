/*
 * Sensor listener that ignores every event; StepCounter.hasStepSensor registers it only to test
 * whether registering for the step counter succeeds, then unregisters it.
 */
package widget.steps;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class NoOpSensorListener implements SensorEventListener {
    public NoOpSensorListener() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
