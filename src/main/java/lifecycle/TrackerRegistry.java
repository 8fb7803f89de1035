/*
 * Shared holder of two raw tracker lists: allViews, whose receivers get each foreground change,
 * and activeViews, exposed only read-only for focus checks and timestamp updates.
 */
package lifecycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class TrackerRegistry {
    public static final TrackerRegistry INSTANCE = new TrackerRegistry();
    public final ArrayList allViews;
    public final ArrayList activeViews;

    public TrackerRegistry() {
        this.allViews = new ArrayList();
        this.activeViews = new ArrayList();
    }

    public final Collection getActiveViews() {
        return Collections.unmodifiableCollection(this.activeViews);
    }
}
