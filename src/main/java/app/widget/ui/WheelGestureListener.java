/*
 * Starts the wheel's fling animation. A fling cancels any running scroll task, then schedules a
 * SmoothScrollTask with the vertical velocity to run at once and again 5 ms after each run. The
 * stored future lets cancelFuture stop it, and returning true consumes the fling.
 */
package app.widget.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jaltatia.themeiconchanger.widget.ui.WheelView;

import java.util.concurrent.TimeUnit;

public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WheelView wheel;

    public WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheel.cancelFuture();
        this.wheel.future = this.wheel.executor.scheduleWithFixedDelay(new SmoothScrollTask(wheel, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);
        return true;
    }
}
