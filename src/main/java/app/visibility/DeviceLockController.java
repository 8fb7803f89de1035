/*
 * A singleton that tracks two lock flags. Only when their combined state changes, meaning either
 * flag is set versus neither, it sends "locked" or "unlocked" through setDeviceLockState to each
 * registered session's receiver that supports it.
 */
package app.visibility;

import androidx.lifecycle.u0_2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

import app.state.StateReceiver;
import app.upload.UploadSession;

public final class DeviceLockController {
    public static final DeviceLockController INSTANCE = new DeviceLockController();
    public WeakReference activityRef;
    public boolean deviceLocked = false;
    public boolean keyguardLocked = false;

    public final void updateLockState(boolean isLocked, boolean screenOn) {
        // Compares the new OR of both inputs with the stored OR. For example, going from
        // (true,false) to (false,true) stays locked and sends nothing.
        if ((screenOn || isLocked ? (byte) 1 : (byte) 0) != (this.deviceLocked || this.keyguardLocked ? (byte) 1 : (byte) 0)) {
            Iterator it = Collections.unmodifiableCollection(SessionRegistry.INSTANCE.sessions).iterator();
            while (it.hasNext()) {
                UploadSession session = (UploadSession) it.next();
                StateReceiver receiver = session.stateReceiver;
                boolean locked = screenOn || isLocked;
                if (receiver.isLockSupported()) {
                    u0_2.h.b(receiver.getLockTarget(), "setDeviceLockState", locked ? "locked" : "unlocked");
                }
            }
        }
        // Both flags are stored even when nothing was sent, so the next comparison uses the latest
        // values.
        this.deviceLocked = isLocked;
        this.keyguardLocked = screenOn;
    }
}
