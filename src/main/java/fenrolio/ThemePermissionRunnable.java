package fenrolio;

import android.content.Context;
import android.text.TextUtils;

import app.iconpack.TaggedRunnable;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.support.util.BatteryUtils;
import core.PendingTheme;

import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import dialogs.PermissionDialogParams;
import app.threading.BackgroundExecutor;
import hosts.PermissionHost;
import requests.PermissionRequest;
import app.util.AppUtils;
import app.util.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable for the steps of applying a theme that needs the launcher shortcut permission; action
 * selects the step, and some steps schedule other actions of this same class.
 */
public final class ThemePermissionRunnable implements Runnable {

    public final int action;

    public final MIFenroLioActivity activity;

    public final PendingTheme request;

    public ThemePermissionRunnable(MIFenroLioActivity a, PendingTheme p, int i) {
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
                int code = MIFenroLioActivity.DEFAULT_CODE;
                activity.getClass();
                // On Meizu ROMs the permission goes through the app's own request flow; other ROMs
                // check the system grant and show a guide when it is missing.
                if (TextUtils.equals("meizu", DeviceModelManager.getModel().getDeviceName())) {
                    ThemePermissionRunnable runnable = new ThemePermissionRunnable(activity, request, 1);
                    permissions = new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"};
                    if (BatteryUtils.hasPermissions(activity, permissions)) {
                        runnable.run();
                    } else {
                        // The task list is cleared first so only this theme's load runs after the
                        // grant, not one left over from an earlier request.
                        ArrayList arrayList = activity.permissionTasks;
                        arrayList.clear();
                        arrayList.add(runnable);
                        PermissionRequest build = new PermissionRequest(activity, permissions);
                        build.rationale = "";
                        // Default the dialog buttons to the platform OK and Cancel labels when
                        // none were set.
                        if (build.positiveText == null) {
                            build.positiveText = ((PermissionHost) build.host).getContext().getString(android.R.string.ok);
                        }
                        if (build.negativeText == null) {
                            build.negativeText = ((PermissionHost) build.host).getContext().getString(android.R.string.cancel);
                        }
                        PermissionHost permission_checker = (PermissionHost) build.host;
                        PermissionDialogParams params = new PermissionDialogParams(permission_checker, (String[]) build.permissions, build.requestCode, build.rationale, (String) build.positiveText, (String) build.negativeText, build.theme);
                        Context context = permission_checker.getContext();
                        String[] dialogParams = params.permissions;
                        // Checked again on the dialog's context; if everything is already granted,
                        // no prompt is shown.
                        boolean isEmpty = BatteryUtils.hasPermissions(context, (String[]) dialogParams.clone());
                        if (!isEmpty) {
                            String message = params.rationale;
                            String positiveText = params.positiveText;
                            String negativeText = params.negativeText;
                            int theme = params.theme;
                            int requestCode = params.requestCode;
                            requestRequired = false;
                            String[] permissionsToRequest = (String[]) dialogParams.clone();
                            int length = permissionsToRequest.length;
                            for (int index = 0; index < length; index++) {
                                // If any permission needs a rationale, the rationale dialog is
                                // shown before asking; otherwise the request goes straight out.
                                if (permission_checker.shouldShowRationale(permissionsToRequest[index])) {
                                    requestRequired = true;
                                    break;
                                }
                            }
                            if (requestRequired) {
                                permission_checker.showRationaleDialog(message, positiveText, negativeText, theme, requestCode, permissionsToRequest);
                            } else {
                                permission_checker.directRequestPermissions(requestCode, permissionsToRequest);
                            }
                        } else {
                            Object objHost = permission_checker.target;
                            String[] codes = (String[]) dialogParams.clone();
                            // Every entry 0 marks the permission as granted, and the result is
                            // delivered as if the user had just granted it.
                            int[] grantedResults = new int[codes.length];
                            for (int k = 0; k < codes.length; k++) {
                                grantedResults[k] = 0;
                            }
                            int requestCode = params.requestCode;
                            Object objs[] = new Object[1];
                            objs[0] = objHost;
                            BatteryUtils.dispatchPermissionResult(requestCode, codes, grantedResults, objs);
                        }
                    }
                } else if (!PermissionChecker.isGranted(activity, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
                    activity.showPermissionGuide(new ThemePermissionRunnable(activity, request, 2));
                } else {
                    activity.loadIconPack(request, true);
                }
                return;
            }
            case 1: {
                int code = MIFenroLioActivity.DEFAULT_CODE;
                activity.loadIconPack(request, true);
                return;
            }
            case 2: {
                int code = MIFenroLioActivity.DEFAULT_CODE;
                activity.getClass();
                AppUtils.requestPermissions(activity, new PermissionResultCallback(activity, request, 0), false, "com.android.launcher.permission.INSTALL_SHORTCUT");
                return;
            }
            case 3: {
                int code = MIFenroLioActivity.DEFAULT_CODE;
                activity.getClass();
                // Installs every icon package of the pending theme except the one the activity
                // already holds, in the background. The list is copied first so
                // request.iconPackages stays unchanged.
                List themePackList = (List) request.iconPackages;
                MIFenroLioActivity mIDetailsactivity = activity;
                if (mIDetailsactivity.iconPackage != null) {
                    themePackList = new ArrayList(((List) request.iconPackages).size());
                    themePackList.addAll((List) request.iconPackages);
                    themePackList.remove(mIDetailsactivity.iconPackage);
                }
                BackgroundExecutor.execute(new TaggedRunnable(5, mIDetailsactivity, themePackList));
                return;
            }
            default: {
                int code = MIFenroLioActivity.DEFAULT_CODE;
                activity.getClass();
                // Result callback action 1 loads the pack whether or not the permission was
                // granted.
                PermissionResultCallback iCallback = new PermissionResultCallback(activity, request, 1);
                String[] permission_instrall_shortcut = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
                AppUtils.startPermissionActivity(activity, permission_instrall_shortcut, iCallback);
                return;
            }
        }


    }
}
