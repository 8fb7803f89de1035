/*
 * Stand-in: the Open Measurement SDK these copies were built with is not served (see
 * p6.AdListenerBase), and its start-up copy stays out of the build.
 * The system services the OM SDK fetches when it is activated; null until then, which reads as
 * "not a television".
 */
package lg;

import android.app.UiModeManager;

public final class SystemServices {
    public static volatile UiModeManager uiModeManager;

    private SystemServices() {
    }
}
