package com.jaltatia.themeiconchanger.base.andpermission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

/**
 * The storage permissions the app asks for, by Android version.
 */
public final class Permission {

    private Permission() {
    }

    /**
     * Read access to the user's images: READ_MEDIA_IMAGES from Android 13 (API 33), the read
     * external storage permission before that.
     */
    public static String[] getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the old read permission grants no access to images.
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String[] getWriteStoragePermission() {
        // Asked on every version, unlike the read permission.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Whether the user granted access to selected photos only; that choice exists from Android
     * 14 (API 34), so earlier versions answer false.
     */
    public static boolean hasMediaVisualSelected(Context context) {
        // On a partial grant, this permission is held without READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return AndPermission.hasPermissions(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        return false;
    }
}
