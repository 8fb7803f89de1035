/*
 * Holds the steps of a shortcut permission flow that ends in loading an icon pack, one step per
 * action code, and a step can create the next one as another instance. Action 0 picks a route from
 * the device and the permission state. Action 1 loads the pack passing true. Action 2 requests the
 * permission through a callback that either loads the pack or reports failure. Action 3 starts the
 * icon list load in the background. Any other value opens a permission activity whose callback
 * loads the pack passing false.
 */
package fenrolio;

import android.content.Context;
import android.text.TextUtils;

import app.iconpack.TaggedRunnable;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.support.util.BatteryUtils;
import com.jaltatia.themeiconchanger.theme.data.ThemePackZip;

import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import app.threading.BackgroundExecutor;
import pub.devrel.easypermissions.EasyPermissions;
import app.util.AppUtils;
import app.util.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public final class ThemePermissionRunnable implements Runnable {

    public final int action;

    public final MIFenroLioActivity activity;

    public final ThemePackZip request;

    public ThemePermissionRunnable(MIFenroLioActivity a, ThemePackZip p, int i) {
        action = i;
        activity = a;
        request = p;
    }

    @Override
    public final void run() {
        boolean requestRequired;
        String[] permissions;
        switch (action) {
            case 0: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.getClass();
                // On devices named meizu, a granted permission runs the load step at once;
                // otherwise that step becomes the activity's only queued task before the request
                // goes out.
                if (TextUtils.equals("meizu", DeviceModelManager.getModel().getDeviceName())) {
                    ThemePermissionRunnable runnable = new ThemePermissionRunnable(activity, request, 1);
                    permissions = new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"};
                    if (BatteryUtils.hasPermissions(activity, permissions)) {
                        runnable.run();
                    } else {
                        // The task list is cleared first, so the permission result runs just this
                        // load step.
                        ArrayList arrayList = activity.tasks;
                        arrayList.clear();
                        arrayList.add(runnable);
                        // EasyPermissions asks for the permission: with no rationale text and
                        // no button texts the dialog buttons are the platform OK and Cancel
                        // labels. The rationale dialog comes first when any permission needs one,
                        // otherwise the request goes straight out; the result reaches
                        // BaseActivity.onRequestPermissionsResult, which runs the task above.
                        EasyPermissions.requestPermissions(new pub.devrel.easypermissions.PermissionRequest.Builder(activity, 0, permissions)
                                .setRationale("").build());
                    }
                } else if (!PermissionChecker.isGranted(activity, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
                    // On other devices a missing permission first shows the guide dialog, which is
                    // given step 2 to run. When the permission is already granted, the pack loads
                    // directly.
                    activity.showPermissionGuideDialog(new ThemePermissionRunnable(activity, request, 2));
                } else {
                    activity.loadIconPack(request, true);
                }
                return;
            }
            case 1: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.loadIconPack(request, true);
                return;
            }
            case 2: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.getClass();
                AppUtils.requestPermissions(activity, new PermissionResultCallback(activity, request, 0), false, "com.android.launcher.permission.INSTALL_SHORTCUT");
                return;
            }
            case 3: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.getClass();
                // The icon list is copied before iconPackage is removed, so the request's own list
                // keeps all its entries, and remove drops only the first equal entry. With no
                // iconPackage set, the request's list itself is passed to background task 5.
                List themePackList = request.getIconList();
                MIFenroLioActivity mIDetailsactivity = activity;
                if (mIDetailsactivity.iconPackage != null) {
                    themePackList = new ArrayList(request.getIconList().size());
                    themePackList.addAll(request.getIconList());
                    themePackList.remove(mIDetailsactivity.iconPackage);
                }
                BackgroundExecutor.execute(new TaggedRunnable(5, mIDetailsactivity, themePackList));
                return;
            }
            default: {
                int code = MIFenroLioActivity.DEFAULT_TYPE;
                activity.getClass();
                // This callback uses action 1, so the pack is loaded passing false whatever the
                // permission outcome.
                PermissionResultCallback iCallback = new PermissionResultCallback(activity, request, 1);
                String[] permission_instrall_shortcut = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
                AppUtils.startPermissionActivity(activity, permission_instrall_shortcut, iCallback);
                return;
            }
        }


    }
}
