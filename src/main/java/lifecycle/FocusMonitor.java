/*
 * A shared mode-0 monitor, INSTANCE, that sends each foreground change to the receiver of every
 * tracker in TrackerRegistry.allViews. It also counts the app as foreground when any active
 * tracker's view still exists and has window focus.
 */
package lifecycle;

import android.view.View;

import java.util.Collection;
import java.util.Collections;

import tracking.ViewTracker;

public final class FocusMonitor extends AppStateMonitor {
    public static final FocusMonitor INSTANCE = new FocusMonitor();

    public FocusMonitor() {
        super(0);
    }

    @Override
    public final void onStateChanged(boolean foreground) {
        final TrackerRegistry trackerRegistry = TrackerRegistry.INSTANCE;
        for (ViewTracker tracker : (Collection<ViewTracker>) Collections.unmodifiableCollection(trackerRegistry.allViews)) {
            tracker.receiver.update(foreground);
        }
    }

    @Override
    public final boolean isWindowFocused() {
        final TrackerRegistry trackerRegistry = TrackerRegistry.INSTANCE;
        for (ViewTracker tracker : (Collection<ViewTracker>) trackerRegistry.getActiveViews()) {
            // The reference may already be cleared, and such a tracker is skipped.
            View view = (View) tracker.viewRef.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
