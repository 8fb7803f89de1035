/*
 * Runnable that asks for a set of runtime permissions and reports the outcome through a
 * ResultCallback. run first asks PermissionChecker whether the permissions are held and, if so,
 * posts true to the main thread without requesting anything. Otherwise it checks the request
 * against the permissions declared in the app manifest, caching that list in
 * Runtime.sAppPermissions. It then builds a runtime request whose granted branch goes to
 * GrantedCallback and whose denied branch goes to PermissionListener.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import app.threading.BackgroundExecutor;
import app.util.PermissionChecker;

import callbacks.PermissionListener;
import com.jaltatia.themeiconchanger.base.andpermission.Options;
import com.jaltatia.themeiconchanger.base.andpermission.runtime.PermissionRequest;
import com.jaltatia.themeiconchanger.base.andpermission.runtime.Runtime;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import host.ContextHolder;

import permissions.ActivityHost;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PermissionRequester implements Runnable {
    public final Context context;
    public final String[] permissions;
    public final ResultCallback listener;
    public final boolean checkExisting = true;
    /**
     * Passed through to PermissionListener, which handles the denied path.
     */
    public final boolean needRationale;

    public PermissionRequester(Context context, ResultCallback listener, boolean needRationale, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
        this.listener = listener;
        this.needRationale = needRationale;
    }

    @Override
    public void run() {

        boolean hasPermission = false;
        if(checkExisting) {
            hasPermission = PermissionChecker.hasPermissions(context, permissions);
        }

        if(hasPermission) {
            // you have permissions
            LogHelper.e("dypm", "hasPermission:"+ Arrays.toString(permissions));
            // Posting keeps the callback on the main thread whatever thread calls run.
            BackgroundExecutor.runOnMain(() -> {
                listener.onResult(true);
            });
        } else {
            LogHelper.e("dypm", "startRequestPermission:"+ Arrays.toString(permissions));

            ContextHolder source = new ActivityHost(context, 0);
            // Read the permissions declared in the manifest once and cache them
            if (Runtime.sAppPermissions == null) {
                Context hostContext = source.getContext();
                List<String> registered;
                try {
                    String[] requestedPermissions = hostContext.getPackageManager()
                            .getPackageInfo(hostContext.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                    // A null or empty declaration list throws, since no requested permission could
                    // then be found in it.
                    if (requestedPermissions == null || requestedPermissions.length == 0) {
                        throw new IllegalStateException("You did not register any permissions in the manifest.xml.");
                    }
                    registered = Collections.unmodifiableList(Arrays.asList(requestedPermissions));
                } catch (PackageManager.NameNotFoundException e) {
                    // Looking up the app's own package name is not expected to fail, so this is
                    // raised as an AssertionError rather than a recoverable exception.
                    throw new AssertionError("Package name cannot be found.");
                }
                Runtime.sAppPermissions = registered;
            }
            // This check runs after the cache is filled, so even a call with no permissions fills
            // the manifest cache first.
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("Please enter at least one permission.");
            }
            // Every requested permission must appear in the manifest list; the first one missing
            // throws an IllegalStateException naming it, before any request is started.
            for (String permission : permissions) {
                if (!Runtime.sAppPermissions.contains(permission)) {
                    String message = String.format("The permission %1$s is not registered in manifest.xml", permission);
                    throw new IllegalStateException(message);
                }
            }

            // Options wraps the ActivityHost, runtime().permission(...) gives the request builder,
            // and onGranted attaches GrantedCallback for the granted outcome.
            PermissionRequest requestBuilder = new Options(source)
                    .runtime().permission(permissions)
                    .onGranted(new GrantedCallback(permissions, context, listener));

            // start() runs only after both callbacks are attached; the denied branch goes to
            // PermissionListener along with needRationale.
            requestBuilder.onDenied(new PermissionListener(needRationale, permissions, context, listener)).start();
        }
    }
}
