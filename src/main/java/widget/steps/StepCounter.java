/*
 * Entry point to step counting. Its lazily created singleton starts a StepSensorListener on the
 * device's step counter sensor. It also offers a check of whether that sensor accepts a listener,
 * and a read of the count the listener persists in StepPrefs.
 */
package widget.steps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.diy.ServiceUtils;

import app.wrapper.CancelCollectCallback;

public class StepCounter {
    public static StepCounter instance;

    /**
     * Creating the singleton also creates a StepSensorListener, which loads stored state and
     * registers its time receiver, and registers it for the step counter sensor where there is one.
     */
    public StepCounter() {
        StepSensorListener listener = new StepSensorListener(MyIconBaseApplication.getInstance(), new CancelCollectCallback(this, 27));
        SensorManager sensorManager = (SensorManager) MyIconBaseApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service or step counter sensor the listener is never registered, so no
        // readings update the stored count.
        Sensor counterSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counterSensor != null) {
            sensorManager.registerListener(listener, counterSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static StepCounter getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // from both constructing it, which would register two listeners.
        if (instance == null) {
            synchronized (StepCounter.class) {
                if (instance == null) {
                    instance = new StepCounter();
                }
            }
        }
        return instance;
    }

    public static boolean hasStepSensor() {
        Context context = MyIconBaseApplication.getInstance();
        if (context == null) {
            return false;
        }
        boolean result = false;
        try {
            SensorManager sensorManager;
            // From API 23 the manager comes from ServiceUtils; older versions ask the context
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sensorManager = (SensorManager) ServiceUtils.getSensorManager(context);
            } else {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager != null) {
                Sensor counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                if (counterSensor != null) {
                    NoOpSensorListener listener = new NoOpSensorListener();
                    // The answer is whether registration succeeds, not merely whether the sensor
                    // exists; the no-op listener is unregistered right after.
                    result = sensorManager.registerListener(listener, counterSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    sensorManager.unregisterListener(listener);
                }
            }
        } catch (Exception e2) {
        }

        // Any exception during lookup or registration leaves the result false.
        return result;
    }

    public static long getStepCount(Context context) {
        // Reads the persisted count, not a live sensor value, and returns 0 before anything is
        // stored; it does not create the singleton.
        return StepPrefs.getInstance(context).getLong("curr_step", 0L);
    }
}
