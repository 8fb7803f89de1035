package com.jaltatia.themeiconchanger.base.andpermission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import permissions.ActivityHost;

/**
 * Entry point of the permission requests: with() starts a request chain, and the static checks
 * answer whether permissions are held or permanently denied.
 */
public final class AndPermission {

    private AndPermission() {
    }

    public static Options with(Context context) {
        return new Options(new ActivityHost(context, 0));
    }

    /**
     * True only when every permission is granted; an empty list counts as granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // No context: false, even for an empty list.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A detached fragment has no context, so this answers false.
     */
    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return hasPermissions(fragment.getContext(), permissions);
    }

    /**
     * True when one of the permissions is denied and the system will no longer show its request
     * dialog ("don't ask again"), so only the settings page can grant it. Needs an activity in the
     * context chain to ask; without one no permission counts as permanently denied.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        for (String permission : permissions) {
            // The rationale flag is also false for a permission never asked. Before the first
            // request, this therefore reports it as permanently denied.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, String... permissions) {
        Context context = fragment.getContext();
        // A detached fragment cannot ask, so nothing counts as permanently denied.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            // The fragment's own rationale check, with the same never-asked caveat as above.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers, e.g. a ContextThemeWrapper around an activity resolves to that
        // activity.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that is neither an activity nor a wrapper ends the walk, e.g. an
            // application's base context.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
