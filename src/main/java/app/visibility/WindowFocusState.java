/*
 * A singleton monitor that forwards each state change to every registered session's state
 * receiver. It reports window focus as true when any session still holding its view has window
 * focus.
 */
package app.visibility;

import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import app.upload.UploadSession;
import lifecycle.AppStateMonitor;

public final class WindowFocusState extends AppStateMonitor {
    public static final WindowFocusState INSTANCE = new WindowFocusState();

    public WindowFocusState() {
        super(1);
    }

    @Override
    public void onStateChanged(boolean state) {
        Iterator it = Collections.unmodifiableCollection(SessionRegistry.INSTANCE.sessions).iterator();
        while (it.hasNext()) {
            ((UploadSession) it.next()).stateReceiver.setForeground(state);
        }
    }

    @Override
    public boolean isWindowFocused() {
        for (UploadSession session : (Collection<UploadSession>) SessionRegistry.INSTANCE.getSessions()) {
            // A cleared view reference gives null and that session is skipped.
            View view = (View) session.viewRef.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
