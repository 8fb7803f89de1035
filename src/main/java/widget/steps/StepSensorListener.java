/*
 * Turns the step counter sensor's running total, which counts from boot, into today's step count
 * and persists it in StepPrefs. Today's count is the raw reading minus an offset. The offset is
 * taken from the first reading of a new day, or rebuilt from the saved count after a reboot or a
 * drop in the sensor total. The constructor restores state from preferences and registers a
 * receiver for time tick and date change broadcasts. resetIfNewDay zeroes the count whenever the
 * stored date is not today.
 */
package widget.steps;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.iconpicker.MultiReceiver;

import app.wrapper.CancelCollectCallback;

public class StepSensorListener implements SensorEventListener {
    public final Context context;
    public final CancelCollectCallback callback;
    /**
     * Stored date as yyyy-MM-dd, compared with the current date to spot a new day.
     */
    public String todayDate;

    /**
     * Raw sensor value that stands for zero steps today.
     */
    public int stepOffset = 0;
    public int currentSteps = 0;
    /**
     * True after a reset, meaning the next reading should become the new offset.
     */
    public boolean cleanStep = true;
    /**
     * Set when a reboot is detected; the next reading then rebuilds the offset so the saved count
     * carries over.
     */
    public boolean wasShutdown = false;
    /**
     * Limits the sensor-drop check to the first reading this listener receives.
     */
    public boolean firstReading = true;
    public boolean dateChanged;
    public boolean rebooted;

    public StepSensorListener(Context context, CancelCollectCallback callback) {
        this.context = context;
        this.dateChanged = false;
        this.rebooted = false;
        this.callback = callback;
        // Restores what earlier runs persisted so counting resumes where it stopped.
        this.currentSteps = (int) StepPrefs.getInstance(context).getLong("curr_step", 0L);
        this.cleanStep = StepPrefs.getInstance(context).getBoolean("clean_step", true);
        this.todayDate = StepPrefs.getInstance(context).getString("step_today", "");
        this.stepOffset = (int) StepPrefs.getInstance(context).getLong("step_offset", 0L);
        this.wasShutdown = StepPrefs.getInstance(context).getBoolean("shutdown", false);
        // A stored uptime larger than the current one means the device was rebooted
        boolean reboot = StepPrefs.getInstance(context).getLong("elapsed_realtime", 0L) > SystemClock.elapsedRealtime();
        // The flag is persisted right away so the reboot stays recorded even before any reading
        // arrives.
        if (rebooted || reboot) {
            wasShutdown = true;
            StepPrefs.getInstance(context).putBoolean("shutdown", wasShutdown);
        }
        // Clears a stale day before the receiver is registered; the second call returns early
        // unless the date changed in between.
        resetIfNewDay();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Receives time tick and date change broadcasts through a MultiReceiver built around this
        // listener.
        context.registerReceiver(new MultiReceiver(this, 9), filter);
        resetIfNewDay();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Makes value the zero point: the count becomes 0 and cleanStep is cleared and saved, so later
     * readings count up from value.
     */
    public void setStepOffset(int value) {
        this.currentSteps = 0;
        this.stepOffset = value;
        StepPrefs.getInstance(context).putLong("step_offset", stepOffset);
        this.cleanStep = false;
        StepPrefs.getInstance(context).putBoolean("clean_step", cleanStep);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // Cumulative sensor total since boot, cast to int.
            int events = (int) event.values[0];
            // True when today already has an offset; otherwise this reading becomes the offset and
            // today's count starts at 0.
            boolean empty = !cleanStep;
            boolean isReset = false;
            if (empty) {
                if (!wasShutdown) {
                    if (firstReading) {
                        firstReading = false;
                        float lastCount = (float) StepPrefs.getInstance(context).getLong("last_sensor_time", 0L);
                        // A reading below the last stored one, e.g. 120 after 5,000, means the
                        // sensor total restarted.
                        if ((float) events < lastCount) {
                            isReset = true;
                        }
                    }
                }
                // Recompute the offset only after a shutdown or a sensor counter reset
                if (wasShutdown || isReset) {
                    // Rebases so the saved count carries over: with 3,000 saved and a reading of
                    // 150, the offset becomes -2,850, and 150 - (-2,850) gives 3,000.
                    stepOffset = events - (int) StepPrefs.getInstance(context).getLong("curr_step", 0L);
                    StepPrefs.getInstance(context).putLong("step_offset", stepOffset);
                    wasShutdown = false;
                    StepPrefs.getInstance(context).putBoolean("shutdown", wasShutdown);
                }
            } else {
                setStepOffset(events);
            }

            currentSteps = events - stepOffset;
            // A negative count, e.g. reading 100 with offset 500, makes this reading the new
            // offset, and setStepOffset sets the count to 0.
            if (currentSteps < 0) {
                setStepOffset(events);
            }
            // Saves the count, the uptime later used to detect reboots, and the raw reading later
            // used to detect a drop in the sensor total.
            StepPrefs.getInstance(context).putLong("curr_step", currentSteps);
            StepPrefs.getInstance(context).putLong("elapsed_realtime", SystemClock.elapsedRealtime());
            StepPrefs.getInstance(context).putLong("last_sensor_time", events);
        }
    }

    /**
     * Synchronized on this listener, so overlapping calls cannot interleave their resets.
     */
    public synchronized void resetIfNewDay() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // existData is true when the stored date is today; dateChanged forces a reset even then.
        boolean existData = today.equals(this.todayDate);

        if (existData && !dateChanged) {
            return;
        }
        // On a new day cleanStep is set so the next reading becomes the offset, and the shutdown
        // flag is cleared since no saved count needs carrying over.
        cleanStep = true;
        StepPrefs.getInstance(context).putBoolean("clean_step", cleanStep);
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        StepPrefs.getInstance(context).putString("step_today", todayDate);
        wasShutdown = false;
        StepPrefs.getInstance(context).putBoolean("shutdown", wasShutdown);
        rebooted = false;
        dateChanged = false;
        currentSteps = 0;
        StepPrefs.getInstance(context).putLong("curr_step", currentSteps);
        CancelCollectCallback cancelCollectCallback = this.callback;
    }

}
