package com.jaltatia.themeiconchanger.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (BaseActivity registers in onCreate and unregisters in
 * onDestroy) and starts activities without letting a missing target crash the caller.
 */
public class ActivityUtil {
    private static final String TAG = "ActivityUtil";

    /**
     * volatile so the double-checked lock never hands another thread a half-built instance.
     */
    private static volatile ActivityUtil sInstance;

    /**
     * Guarded by this instance's lock through add and remove. Holds strong references, so each
     * added activity stays here until removeActivty runs for it.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        if (sInstance == null) {
            synchronized (ActivityUtil.class) {
                if (sInstance == null) {
                    sInstance = new ActivityUtil();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Each activity is kept once, so a single remove drops it.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivty(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Starts the intent for a result; returns false when no activity can handle it.
     */
    public static boolean tryStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            LogHelper.e(TAG, "tryStartActivityForResult: " + e);
            return false;
        }
    }
}
