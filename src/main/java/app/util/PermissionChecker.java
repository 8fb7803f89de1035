package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permission checks: whether permissions are granted, and whether the system would show a
 * rationale before asking again.
 */
public final class PermissionChecker {

    private final Activity activity;

    /**
     * Instances come only from from(Activity).
     */
    private PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** A checker bound to the activity, for shouldShowRationale(String). */
    public static PermissionChecker from(Activity activity) {
        return new PermissionChecker(activity);
    }

    /** True when the system would show a rationale for this permission on the bound activity. */
    public boolean shouldShowRationale(String permission) {
        // Asks the bound activity. The static overload below asks a Fragment instead.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** True when the single permission is granted. */
    public static boolean isGranted(Context context, String permission) {
        // Any status other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True only when every permission is granted; an empty list counts as granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted. With no arguments the loop never runs and the
        // result is true.
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Another name for hasPermissions, with the same result, including true for no permissions.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * Another name for hasPermissions, with the same result.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /** True when the system would show a rationale for any of the permissions. */
    public static boolean shouldShowRationale(Fragment fragment, String... permissions) {
        // True as soon as one permission wants a rationale. With none given the result is false,
        // the opposite of hasPermissions on an empty list.
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
