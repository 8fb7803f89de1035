/*
 * A singleton foreground callback that records when the app comes to the foreground. On a
 * false-to-true transition it stamps the current time as lastActiveDate if that is later than the
 * stored one. When notifyEnabled is set, it also sends a clone of that date to each registered
 * session's state receiver. lastState keeps the previous value, so repeated true calls do not
 * restamp.
 */
package app.visibility;

import androidx.work.t_2;

import java.util.Collection;
import java.util.Date;

import app.state.StateReceiver;
import app.upload.UploadSession;
import lifecycle.AppStateMonitor;

public final class UserActivityTracker implements ForegroundCallback {
    public static final UserActivityTracker INSTANCE;
    public Date lastActiveDate;
    public boolean notifyEnabled;
    public boolean lastState;
    public final AppStateMonitor listeners;
    public final t_2 policy;

    static {
        INSTANCE = new UserActivityTracker(new AppStateMonitor(1));
    }

    public UserActivityTracker(AppStateMonitor dispatcher) {
        this.policy = new t_2(9);
        this.listeners = dispatcher;
    }

    @Override
    public void setForeground(boolean foreground) {
        if (!this.lastState && foreground) {
            Date now;
            // Both branches create the current time, so the policy value does not change the
            // result.
            switch (this.policy.b) {
                case 7:
                    now = new Date();
                    break;
                default:
                    now = new Date();
                    break;
            }
            Date last = this.lastActiveDate;
            // The stamp only moves forward; if the clock goes backwards, the older date is kept.
            if (last == null || now.after(last)) {
                this.lastActiveDate = now;
                if (this.notifyEnabled) {
                    for (UploadSession session : (Collection<UploadSession>) SessionRegistry.INSTANCE.getSessions()) {
                        StateReceiver receiver = session.stateReceiver;
                        Date lastActive = this.lastActiveDate;
                        // Each receiver gets its own clone, so changing it does not touch the
                        // tracker's stored date.
                        receiver.updateLastActive(lastActive != null ? (Date) lastActive.clone() : null);
                    }
                }
            }
        }
        this.lastState = foreground;
    }
}
