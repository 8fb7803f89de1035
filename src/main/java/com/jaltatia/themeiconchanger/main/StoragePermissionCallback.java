/*
 * Reacts to the result of a storage permission request for the main fragment. Granted access goes
 * on to import an icon pack zip, as does user-selected media access on API 34 and later; type 0
 * first reloads the DIY icon package data. On denial it shows the storage tip. The tip sits inside
 * a permission guide with retry and tip callbacks when a rationale is allowed and the system asks
 * for one, and stands alone otherwise. Nothing is shown once the fragment's view is destroyed.
 */
package com.jaltatia.themeiconchanger.main;

import android.os.Build;

import app.support.util.BatteryUtils;
import app.util.AppUtils;
import app.util.PermissionChecker;
import permission.ResultCallback;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;

import com.jaltatia.themeiconchanger.R;

public final class StoragePermissionCallback implements ResultCallback {
    public final int type;
    public final MainFragment fragment;
    /**
     * Set by the caller; when false the guide is never offered, even if the system would show a
     * rationale.
     */
    public final boolean rationaleAllowed;

    public final void onResult(boolean succeed) {
        switch (type) {
            case 0:
                {
                    if (!succeed) {
                        boolean partialGranted;
                        // API 34 added partial media access; holding
                        // READ_MEDIA_VISUAL_USER_SELECTED counts as success here, so the import
                        // still runs.
                        if (Build.VERSION.SDK_INT >= 34) {
                            partialGranted = PermissionChecker.hasPermission(fragment.getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
                        } else {
                            partialGranted = false;
                        }
                        if (!partialGranted) {
                            if (fragment.viewDestroyed) {
                                return;
                            }
                            String tip = fragment.getString(R.string.mi_storage_perm_tip, fragment.getString(R.string.app_name));
                            if (rationaleAllowed && PermissionChecker.shouldShowRationale(fragment, MainFragment.getRequiredPermissions())) {
                                // The guide gets HideProgressRunnable type 1, which calls
                                // requestStoragePermission(false), and MessageRunnable type 2,
                                // which shows the same tip.
                                fragment.showPermissionGuide(tip, new HideProgressRunnable(fragment, 1), new MessageRunnable(fragment, tip, 2));
                                return;
                            }
                            fragment.showPermissionTip(tip);
                            return;
                        }
                    }
                    DIYIconPackageManager.getInstance().reloadData();
                    fragment.importIconPackZip();
                    return;
                }
            default:
                if (!succeed) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    boolean partialGranted;
                    if (sdkInt >= 34) {
                        partialGranted = PermissionChecker.hasPermission(fragment.getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
                    } else {
                        partialGranted = false;
                    }
                    if (!partialGranted) {
                        if (fragment.viewDestroyed) {
                            return;
                        }
                        String tip = fragment.getString(R.string.mi_storage_perm_tip, fragment.getString(R.string.app_name));
                        // On API 33 and later the rationale check uses only the media permissions;
                        // below that, the list first passes through
                        // BatteryUtils.appendStoragePermission.
                        if (rationaleAllowed && (sdkInt >= 33
                                ? PermissionChecker.shouldShowRationale(fragment, AppUtils.getMediaPermissions())
                                : PermissionChecker.shouldShowRationale(fragment, BatteryUtils.appendStoragePermission(AppUtils.getMediaPermissions())))) {
                            fragment.showPermissionGuide(tip, new HideProgressRunnable(fragment, 0), new MessageRunnable(fragment, tip, 1));
                            return;
                        }
                        fragment.showPermissionTip(tip);
                        return;
                    }
                }
                fragment.importIconPackZip();
                return;
        }
    }

    public StoragePermissionCallback(MainFragment fragment, boolean rationaleAllowed, int i) {
        this.type = i;
        this.fragment = fragment;
        this.rationaleAllowed = rationaleAllowed;
    }
}
