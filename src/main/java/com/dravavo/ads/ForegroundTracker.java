/*
 * Tracks whether the app is in the foreground or background through activity lifecycle callbacks,
 * using one shared instance. register must be given the Application for any callbacks to arrive.
 * An activity starting marks the app as foreground. An activity stopping marks it as background
 * only when the process is not foreground and no visible ad view holds window focus. Each real
 * change is passed to every ad container and to the listener, but only between start and stop.
 */
package com.dravavo.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * True means background. Listeners and containers receive the negation of this value.
     */
    private boolean inBackground;
    /**
     * While false, changes are still recorded in inBackground but nobody is notified.
     */
    private boolean tracking;

    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    private ForegroundListener listener;


    private ForegroundTracker() {
        // 私有化构造器
    }

    private static ForegroundTracker instance = new ForegroundTracker();

    public static ForegroundTracker getInstance() {
        return instance;
    }

    /**
     * Any Context other than the Application itself is ignored, and then no lifecycle callbacks
     * ever arrive.
     */
    public void register(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void setListener(ForegroundListener foregroundListener) {
        this.listener = foregroundListener;
    }


    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    private void updateForeground(boolean newState) {

        // A repeated state causes no notifications. For example, two activities starting in a row
        // notify only once.
        if (this.inBackground == newState) {
            return;
        }
        this.inBackground = newState;

        if (!tracking) {
            return;
        }

        // Containers are updated before the listener.
        notifyViews();
        if (listener != null) {
            listener.onForegroundChanged(!this.inBackground);
        }
    }

    private void notifyViews() {
        boolean isForeground = !this.inBackground;
        // Covers all containers, not only the active ones checked in onActivityStopped.
        for (AdContainer container : AdContainerManager.getInstance().getAllContainers()) {
            container.getForegroundCallback().updateForeground(isForeground);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
        updateForeground(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Despite its name, isTopApp is true when the process importance is anything other than
        // foreground.
        boolean isTopApp = getProcessInfo().importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

        // Starts true and turns false as soon as any visible active container's view has window
        // focus. If the process is still foreground, isTopApp is false and the result is
        // foreground whatever happens here.
        boolean hasWindowFocus = true;
        for (AdContainer container : AdContainerManager.getInstance().getActiveContainers()) {
            if (container.isVisible()) {
                View v = container.getView();
                if (v != null && v.hasWindowFocus()) {
                    hasWindowFocus = false;
                }
            }
        }

        // Background only when the process is not foreground and no visible ad view holds window focus
        boolean isInBackground = isTopApp && hasWindowFocus;

        // 更新前台状态
        updateForeground(isInBackground);
    }

    /**
     * Fills a new RunningAppProcessInfo for this process through ActivityManager.getMyMemoryState.
     */
    public ActivityManager.RunningAppProcessInfo getProcessInfo() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo;
    }

    public void start() {
        this.tracking = true;
        this.inBackground = false;
        //更新通知
        notifyViews();
    }

    public void stop() {
        this.tracking = false;
        // With the state reset to foreground, the next background transition is reported. The
        // listener is cleared, so setListener must be called again after the next start.
        this.inBackground = false;
        this.listener = null;
    }

}
