/*
 * Process-wide singleton around the device's step-counter sensor. It reads today's count from
 * StepPrefs, keeps one StepSensorListener registered on the default TYPE_STEP_COUNTER sensor, and
 * checks support with a throwaway registration. Registration, removal and the support probe catch
 * all exceptions, so a failure shows up as no registration or as false.
 */
package com.jaltatia.themeiconchanger.widget.module.combination;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import app.diy.ServiceUtils;
import app.wrapper.CancelCollectCallback;

import widget.steps.NoOpSensorListener;
import widget.steps.StepPrefs;
import widget.steps.StepSensorListener;

public class StepCountManager {
    private static final String TAG = StepCountManager.class.getSimpleName();

    private static StepCountManager sInstance;

    /**
     * One listener instance is used for every register and unregister call, so unregistering
     * removes exactly what was registered.
     */
    private StepSensorListener sSensorEventListener = new StepSensorListener(MyIconBaseApplication.getInstance(), new CancelCollectCallback(this, 27));

    /**
     * Created lazily on first use, with a second null check inside the class lock so concurrent
     * first calls build one instance.
     */
    public static StepCountManager getInstance() {
        if (sInstance == null) {
            synchronized (StepCountManager.class) {
                if (sInstance == null) {
                    sInstance = new StepCountManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isRegistered = false;

    public long getTodayStepCount(Context ctx) {
        // Reads the stored "curr_step" value, 0 when nothing has been saved yet.
        return StepPrefs.getInstance(ctx).getLong("curr_step", 0);
    }

    public boolean isSupportStepCount() {
        // Reports false when the application instance is not yet available.
        if (MyIconBaseApplication.getInstance() == null) {
            return false;
        }
        return isSupportStepCount(MyIconBaseApplication.getInstance());
    }

    public void registerStepSensorListener(Context ctx) {
        try {
            LogHelper.i(TAG, "registerStepSensorListener start");
            SensorManager sensorManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M on, the sensor service is looked up by class; earlier versions
                // use getSystemService.
                sensorManager = (SensorManager) ServiceUtils.getSensorManager(ctx);
            } else {
                sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return;
            }
            // Devices without a step-counter sensor return without registering anything.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                return;
            }
            // Removing the listener first means repeated calls never stack duplicate
            // registrations.
            unregisterStepSensorListener(ctx);

            // Uses normal delay; sensor events go to the shared listener.
            sensorManager.registerListener(sSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            LogHelper.i(TAG, "registerStepSensorListener success");

        } catch (Exception e) {

        }
    }

    public void unregisterStepSensorListener(Context ctx) {
        try {
            SensorManager sensorManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sensorManager = (SensorManager) ServiceUtils.getSensorManager(ctx);
            } else {
                sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return;
            }
            // Removes the shared listener from every sensor it was registered on.
            sensorManager.unregisterListener(sSensorEventListener);
        } catch (Exception e) {

        }
    }

    public boolean isSupportStepCount(Context ctx) {
        try {
            SensorManager sensorManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sensorManager = (SensorManager) ServiceUtils.getSensorManager(ctx);
            } else {
                sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return false;
            }
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                return false;
            }
            // Probe: a successful temporary registration means the step counter is usable
            NoOpSensorListener sensorProbeListener = new NoOpSensorListener();
            // The return value of registerListener is the support answer, and the probe is
            // unregistered right away so nothing stays attached.
            boolean registerListener = sensorManager.registerListener(sensorProbeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.unregisterListener(sensorProbeListener);
            return registerListener;
        } catch (Exception e) {
            // Any failure while probing counts as unsupported.
            return false;
        }
    }

}
