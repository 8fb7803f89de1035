/*
 * Validates permission names against the manifest and hands out the two kinds of request for one
 * ContextHolder. permission() checks each name against the manifest's requested permissions, which
 * are loaded once into the static sAppPermissions, and then builds a PermissionRequest. setting()
 * returns a SettingPage that opens the app details screen. When an activity is found, SettingPage
 * uses a one-off result-registry entry to learn that the user has come back.
 */
package com.jaltatia.themeiconchanger.base.andpermission.runtime;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.jaltatia.themeiconchanger.base.andpermission.Setting;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.ContextHolder;

/**
 * Runtime permissions of one source: a request for permissions, or the settings page where the
 * user grants them by hand.
 */
public class Runtime {

    /**
     * The permissions the manifest declares, read once per process.
     */
    public static List<String> sAppPermissions;

    private final ContextHolder mSource;

    public Runtime(ContextHolder source) {
        mSource = source;
    }

    /**
     * Every permission must be declared in the manifest, or this throws IllegalStateException
     * before anything is asked.
     */
    public PermissionRequest permission(String... permissions) {
        // Validation runs before any request object exists, so a bad name fails when the request
        // is built, not on start().
        checkPermissions(permissions);
        return new PermissionRequest(mSource).permission(permissions);
    }

    /**
     * The permissions of several groups, asked together.
     */
    public PermissionRequest permission(String[]... groups) {
        // Groups are joined in order and duplicates stay: {CAMERA} and {READ_CONTACTS, CAMERA}
        // give [CAMERA, READ_CONTACTS, CAMERA]. Passing no groups gives an empty array, which the
        // single-list overload rejects.
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return permission(permissions.toArray(new String[0]));
    }

    public Setting setting() {
        return new SettingPage(mSource);
    }

    private void checkPermissions(String... permissions) {
        // The manifest is read on the first check in the process and then reused. Because this
        // comes before the argument check, an app that declares no permissions gets the manifest's
        // IllegalStateException even for an empty call.
        if (sAppPermissions == null) {
            sAppPermissions = getManifestPermissions(mSource.getContext());
        }
        // Null or empty input is rejected with IllegalArgumentException, while an undeclared name
        // gets IllegalStateException.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("Please enter at least one permission.");
        }
        for (String permission : permissions) {
            // Names must match the declared ones exactly; the first undeclared name throws, and
            // later names are not checked.
            if (!sAppPermissions.contains(permission)) {
                String message = String.format("The permission %1$s is not registered in manifest.xml", permission);
                throw new IllegalStateException(message);
            }
        }
    }

    private static List<String> getManifestPermissions(Context context) {
        try {
            // GET_PERMISSIONS is the flag that fills requestedPermissions; without it the array
            // would be null.
            String[] requestedPermissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermissions == null || requestedPermissions.length == 0) {
                throw new IllegalStateException("You did not register any permissions in the manifest.xml.");
            }
            // The list is a read-only view, so holders of sAppPermissions cannot change it.
            return Collections.unmodifiableList(Arrays.asList(requestedPermissions));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name, so this branch is not expected to run.
            throw new AssertionError("Package name cannot be found.");
        }
    }

    /**
     * Opens the app's page in the system settings, where the user grants the permissions by hand, and
     * runs the comeback action once the user returns. The return can only be seen from an activity
     * (ComponentActivity) in the source's context chain; from any other context the page opens as a
     * new task and no comeback comes.
     */
    private static final class SettingPage implements Setting {

        private static final String TAG = "dypm";
        /**
         * Keys start with "andpermission_setting_" and come from their own counter, so they never
         * match the runtime request keys.
         */
        private static final AtomicInteger sNextKey = new AtomicInteger();

        private final ContextHolder mSource;
        private String[] mPermissions;
        private Action mComeback;

        SettingPage(ContextHolder source) {
            mSource = source;
        }

        @Override
        public Setting permissions(String[] permissions) {
            mPermissions = permissions;
            return this;
        }

        @Override
        public Setting onComeback(Action action) {
            mComeback = action;
            return this;
        }

        @Override
        public void start() {
            ThreadPool.runOnUi(this::open);
        }

        private void open() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with the app's own name makes the details screen show this app.
            intent.setData(Uri.fromParts("package", mSource.getContext().getPackageName(), null));
            LogHelper.i(TAG, "open setting page for:" + Arrays.toString(mPermissions));
            ComponentActivity activity = PermissionRequest.findActivity(mSource.getContext());
            if (activity == null) {
                try {
                    // On this path no return is observed, so mComeback is not run.
                    mSource.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    LogHelper.e(TAG, "no setting page: " + e);
                }
                return;
            }
            String key = "andpermission_setting_" + sNextKey.getAndIncrement();
            ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
            holder[0] = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        // The entry is unregistered on the first return so the registry does not
                        // keep it.
                        holder[0].unregister();
                        if (mComeback != null) {
                            mComeback.onAction();
                        }
                    });
            try {
                holder[0].launch(intent);
            } catch (ActivityNotFoundException e) {
                // The launcher is dropped and the comeback still runs, so a caller waiting on it
                // can go on even when no settings screen exists.
                holder[0].unregister();
                LogHelper.e(TAG, "no setting page: " + e);
                if (mComeback != null) {
                    mComeback.onAction();
                }
            }
        }
    }
}
