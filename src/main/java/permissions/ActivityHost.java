/*
 * Wraps either a Context (mode 0) or a support Fragment (any other mode) behind the ContextHolder
 * methods for launching activities for a result, getting a context and asking whether to show a
 * permission rationale. Each method switches on mode and casts target. The target passed to the
 * constructor must therefore match its mode, or the first call throws ClassCastException.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import host.ContextHolder;

import java.lang.reflect.Method;

public final class ActivityHost extends ContextHolder {
    public final int mode;
    public final Object target;

    public ActivityHost(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        switch (mode) {
            case 0:
                // Only an Activity can deliver a result; for any other context the activity is
                // just started and requestCode is not used.
                Context context = (Context) target;
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            default:
                ((Fragment) target).startActivityForResult(intent, requestCode);
                break;
        }

    }

    @Override
    public final Context getContext() {
        switch (mode) {
            case 0:
                return (Context) target;
            default:
                // Fragment.getContext returns null while the fragment is not attached.
                return ((Fragment) target).getContext();
        }
    }

    @Override
    public final boolean shouldShowRationale(String permission) {
        boolean shouldShow = false;
        // Permission rationales exist from API 23 (M); earlier versions always get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        switch (mode) {
            case 0:
                Context context = (Context) target;
                if (context instanceof Activity) {
                    shouldShow = ((Activity) context).shouldShowRequestPermissionRationale(permission);
                } else {
                    // A non-Activity context looks up a public
                    // shouldShowRequestPermissionRationale(String) on the PackageManager's runtime
                    // class; if lookup or invocation throws, the answer stays false.
                    PackageManager pm = context.getPackageManager();
                    Class<?> clazz = pm.getClass();
                    try {
                        Method method = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
                        if (!method.isAccessible())
                            method.setAccessible(true);

                        shouldShow = (Boolean) method.invoke(pm, permission);
                    } catch (Exception ignored) {
                    }
                }
                return shouldShow;
            default:
                return ((Fragment) target).shouldShowRequestPermissionRationale(permission);
        }
    }
}
