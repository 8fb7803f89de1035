/*
 * Opens system settings screens for this app's own package through the held host, so the user can
 * change its permissions there. Both screens are started with request code 4, so their results
 * come back under the same code.
 */
package app.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import host.ContextHolder;

import permissions.ActivityHost;

public final class OverlayPermissionHelper {

    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    public OverlayPermissionHelper(ActivityHost host) {
        this.host = host;
    }

    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.host.getContext().getPackageName(), (String)null);
        intent.setData(uri);
        this.host.startActivityForResult(intent, 4);
    }

    /**
     * Returns false instead of throwing when the overlay settings screen cannot be started, so
     * callers can branch on the result.
     */
    public final boolean openOverlaySettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        Uri uri = Uri.fromParts("package", this.host.getContext().getPackageName(), (String)null);
        intent.setData(uri);
        try {
            this.host.startActivityForResult(intent, 4);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final ContextHolder host;
}
