/*
 * Observer that stamps the time of each background-to-foreground transition. When pending is set,
 * it gives each active tracker's receiver a copy of that time. The foreground field holds the last
 * reported state, so only rising edges are stamped.
 */
package lifecycle;

import androidx.work.t_2;

import java.util.Collection;
import java.util.Date;

import tracking.ViewTracker;

import state.StateReceiver;

public final class ForegroundStateNotifier implements Observer {
    public final t_2 timer;
    public boolean foreground;
    public boolean pending;
    public final AppStateMonitor monitor;
    public static final ForegroundStateNotifier DEFAULT = new ForegroundStateNotifier(new AppStateMonitor(0));
    public Date lastChangeTime;

    public ForegroundStateNotifier(AppStateMonitor monitor) {
        timer = new t_2(7);
        this.monitor = monitor;
    }

    @Override
    public final void onVisibilityChanged(boolean foreground) {
        Date date;
        if (!this.foreground && foreground) {
            // Both branches create the current time, so the value of timer.b does not change the
            // result.
            switch (timer.b) {
                case 7:
                    date = new Date();
                    break;
                default:
                    date = new Date();
                    break;
            }
            // A time that is not after the stored one, such as after the clock is set back, is
            // dropped, so lastChangeTime only moves forward.
            if (lastChangeTime == null || date.after(lastChangeTime)) {
                lastChangeTime = date;
                if (pending) {
                    TrackerRegistry trackerRegistry = TrackerRegistry.INSTANCE;
                    for (ViewTracker viewTracker : (Collection<ViewTracker>) trackerRegistry.getActiveViews()) {
                        StateReceiver stateReceiver = viewTracker.receiver;
                        final Date date2 = lastChangeTime;
                        // Each receiver gets its own clone, so changing it cannot alter
                        // lastChangeTime or another receiver's copy.
                        stateReceiver.setLastChange(date2 != null ? (Date) date2.clone() : null);
                    }
                }
            }
        }
        // Set on every call, including drops to background, so the next rising edge is detected.
        this.foreground = foreground;
    }
}
