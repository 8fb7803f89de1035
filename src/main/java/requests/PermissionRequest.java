package requests;

import android.app.Activity;

import com.jaltatia.themeiconchanger.base.andpermission.Action;

import java.util.List;

import permissions.ActivityHost;
import permission.PermissionsCallback;

/**
 * One runtime permission request: who asks (host), for what, and the texts of the rationale
 * dialog shown before asking. Unset button texts are null, so the caller can fill in the
 * platform OK and Cancel labels; theme -1 means the default dialog theme.
 * The callback receives the result when the request runs through the permission activity.
 */
public final class PermissionRequest {
    public final Object host;
    public String[] permissions;
    public int requestCode;
    public String rationale;
    public String positiveText;
    public String negativeText;
    /**
     * -1 leaves the choice to the default dialog theme.
     */
    public int theme = -1;
    public PermissionsCallback callback;
    /** Hears the permissions still refused when the permission activity is done. */
    public Action<List<String>> deniedCallback;

    public PermissionRequest(Object host) {
        this.host = host;
    }

    /** A request asked from an activity, which the permission host wraps. */
    public PermissionRequest(Activity activity, String[] permissions) {
        // requestCode stays 0 and the dialog texts stay null until the caller sets them.
        this.host = new ActivityHost(activity, 0);
        this.permissions = permissions;
    }
}
