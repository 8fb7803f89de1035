/*
 * Activity lifecycle listener that counts live activities and forwards resume and pause to Adjust.
 * Once the core is initialized, it tracks xh_start for the first activity, an xh_heartbeat on each
 * creation and each stop, and triggers EventReporter on stop.
 */
package adjust.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

import report.EventReporter;

public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Boxed so that null means unset; only a resume that happens before configReady sets it, and
     * then to true.
     */
    public static Boolean adMode = null;
    /**
     * true：首个 Activity 创建时尚未初始化
     */
    public static boolean firstLaunch = false;
    public int activityCount = 0;
    
    public LifecycleTracker() {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++activityCount;
        // A count reaching 1 on creation marks a fresh launch; if the core is not initialized yet,
        // only firstLaunch is recorded and no xh_start is sent.
        if (activityCount == 1) {
            if( AdjustCore.initialized ) {
                AdjustCore.trackEvent("xh_start", null);
            } else {
                firstLaunch = true;
            }
        }
        if( AdjustCore.initialized ) {
            AdjustCore.trackEvent("xh_heartbeat", null);
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        if (!(AdjustCore.configReady) && adMode == null) {
            adMode = true;
        }
        Adjust.onResume();
    }

    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    public void onActivityStopped(Activity activity) {
        if( AdjustCore.initialized ) {
            AdjustCore.trackEvent("xh_heartbeat", null);
            EventReporter.report();
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    public void onActivityDestroyed(Activity activity) {
        --activityCount;
    }
}
