/*
 * Asks for a set of runtime permissions and reports the outcome through two optional actions.
 * Runtime builds the request and sets its permissions; the caller adds onGranted and onDenied and
 * calls start(), which hands request() to ThreadPool.runOnUi. request() finds the missing
 * permissions and shows the system dialog through a one-off ActivityResultRegistry entry when an
 * activity is found. When the result comes back, it checks every permission again and passes
 * whatever is still missing to dispatch().
 */
package com.jaltatia.themeiconchanger.base.andpermission.runtime;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.jaltatia.themeiconchanger.base.andpermission.Action;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.ContextHolder;

/**
 * One request for runtime permissions. start() asks the system for those not yet granted, then
 * reports on the main thread: onGranted with all the permissions when every one is granted,
 * otherwise onDenied with those still missing. The system dialog needs an activity
 * (ComponentActivity) in the source's context chain; without one nothing can be asked, and the
 * missing permissions are reported denied.
 */
public class PermissionRequest {

    private static final String TAG = "dypm";
    /**
     * Shared by all requests, so no two requests get the same registry key.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final ContextHolder mSource;
    /**
     * With this default empty array, getDenied() finds nothing missing, so start() reports
     * onGranted with an empty list.
     */
    private String[] mPermissions = new String[0];
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;

    PermissionRequest(ContextHolder source) {
        mSource = source;
    }

    PermissionRequest permission(String... permissions) {
        // The caller's array is kept as given; onGranted later receives it wrapped by
        // Arrays.asList.
        mPermissions = permissions;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        ThreadPool.runOnUi(this::request);
    }

    private void request() {
        Context context = mSource.getContext();
        List<String> missing = getDenied(context, mPermissions);
        // Nothing missing: dispatch() gets the empty list and reports onGranted at once, with no
        // dialog shown.
        if (missing.isEmpty()) {
            dispatch(missing);
            return;
        }
        ComponentActivity activity = findActivity(context);
        if (activity == null) {
            LogHelper.e(TAG, "no activity to ask for:" + missing);
            // Without an activity, every missing permission goes to onDenied.
            dispatch(missing);
            return;
        }
        String key = "andpermission_runtime_" + sNextKey.getAndIncrement();
        // A one-element array lets the callback reach the launcher, which register() has not yet
        // returned when the lambda is built.
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Each request registers its own key, so the entry is unregistered as soon as
                    // its single result arrives.
                    holder[0].unregister();
                    // The result map is ignored and all permissions are checked again. Example:
                    // CAMERA is already granted and RECORD_AUDIO is asked; if the user allows it,
                    // nothing is missing and onGranted gets both.
                    dispatch(getDenied(activity, mPermissions));
                });
        // Only the missing permissions go to the dialog.
        holder[0].launch(missing.toArray(new String[0]));
    }

    private void dispatch(List<String> denied) {
        if (denied.isEmpty()) {
            if (mGranted != null) {
                mGranted.onAction(Arrays.asList(mPermissions));
            }
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }

    private static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Checked against the context given: the source's context before asking, the activity
            // afterwards.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Walks the wrapper chain through getBaseContext() until it meets a ComponentActivity; a
     * context that is not a ContextWrapper ends the search with null. Runtime's settings page uses
     * the same search.
     */
    static ComponentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
