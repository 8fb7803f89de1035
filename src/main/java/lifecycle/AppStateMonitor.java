/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, and reports
 * changes to subclasses and to one listener. register adds the monitor to an Application, and
 * start records the initial state and reports it through onStateChanged. After that, each activity
 * start forces the state to foreground and each stop recomputes it. setForeground reports a value
 * only when it differs from the stored one, and only after start has run. The listener is cast by
 * mode: to Observer for mode 0, and to ForegroundCallback for any other mode.
 */
package lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.visibility.ForegroundCallback;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public final int mode;
    public boolean started;
    public boolean foreground;
    /**
     * Untyped; setForeground casts it by mode, so an object of the wrong type fails with
     * ClassCastException on the first reported change.
     */
    public Object listener;

    public AppStateMonitor(int mode) {
        this.mode = mode;
    }

    /**
     * Hook for subclasses, called once by start and then on each actual change after start; the
     * base does nothing.
     */
    public void onStateChanged(boolean foreground) {

    }

    /**
     * Extra foreground test OR-ed with the process importance; the base returns false, so
     * importance alone decides.
     */
    public boolean isWindowFocused() {
        return false;
    }

    /**
     * True when this process has IMPORTANCE_FOREGROUND or a subclass reports a focused window;
     * both mode branches compute the same thing.
     */
    public final boolean computeForeground() {
        switch (mode) {
            case 0:
            default: return getProcessInfo().importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || isWindowFocused();
        }
    }

    /**
     * Fills a fresh info object for this process through getMyMemoryState; only its importance is
     * read here.
     */
    public final ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        switch (mode) {
            case 0:
            default: ActivityManager.getMyMemoryState(appProcessInfo); return appProcessInfo;
        }
    }

    /**
     * Must be called for changes to be reported; before it runs, setForeground updates the field
     * silently.
     */
    public final void start() {
        started = true;
        boolean foreground = computeForeground();
        this.foreground = foreground;
        onStateChanged(foreground);
    }

    public final void setForeground(boolean foreground) {
        boolean z = this.foreground;
        // Equal values return early, so repeated start or stop events notify nobody twice.
        if (z != foreground) {
            this.foreground = foreground;
            if (started) {
                onStateChanged(foreground);
                Object listener = this.listener;
                switch (mode) {
                    case 0:
                        if (listener != null) {
                            Observer visibilityListener = (Observer) listener;
                            visibilityListener.onVisibilityChanged(foreground);
                            return;
                        }
                        return;
                    default:
                        if (listener != null) {
                            ForegroundCallback visibilityListener = (ForegroundCallback) listener;
                            visibilityListener.onVisibilityChanged(foreground);
                            return;
                        }
                        return;
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (mode) {
            case 0:
            default: setForeground(true); break;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    /**
     * A stop does not imply background because other activities may still be visible, so the state
     * is recomputed instead of set to false.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        switch (mode) {
            case 0:
            default: setForeground(computeForeground()); break;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    /**
     * Contexts that are not an Application are ignored, so passing an Activity registers nothing.
     */
    public final void register(Context context) {
        switch (mode) {
            case 0:
            default: if (context instanceof Application) {
                ((Application)context).registerActivityLifecycleCallbacks(this);
            }
        }
    }
}
