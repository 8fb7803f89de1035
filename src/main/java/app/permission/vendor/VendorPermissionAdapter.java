package app.permission.vendor;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.themeiconchanger.base.deviceadapt.IDeviceModel;

import java.util.HashMap;

import app.diy.ServiceUtils;

/**
 * Base adapter for one device vendor: reports launcher permission state, pin-shortcut support and
 * per-vendor package aliases. Subclasses override what differs.
 */
public class VendorPermissionAdapter implements IDeviceModel {
    public final String name;
    public HashMap packageAliases;

    public VendorPermissionAdapter(String str) {
        this.name = str;
        // Called from the constructor, so an override runs before the subclass's own fields are
        // assigned.
        registerPackages();
    }

    // 0 when granted, -1 when denied, 1 when the state could not be read
    public int checkPermission(Context context, String str) {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public void registerPackages() {
    }

    /**
     * False for a null context and below API 26, where pin requests to AppWidgetManager do not
     * exist.
     */
    public boolean supportsPinShortcut(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return ((AppWidgetManager) ServiceUtils.getAppWidgetManager(context)).isRequestPinAppWidgetSupported();
        }
        return false;
    }

    public boolean isMiuiV11() {
        return false;
    }

    public boolean matchesDevice() {
        return true;
    }

    public boolean needsPermission() {
        return true;
    }

    /**
     * Later calls with the same key replace the earlier alias array, so subclasses can override a
     * parent's entry.
     */
    public final void addAliases(String str, String... strArr) {
        if (this.packageAliases == null) {
            this.packageAliases = new HashMap();
        }
        this.packageAliases.put(str, strArr);
    }

    // ---- IDeviceModel: DeviceModelManager hands out these adapters as the device model ----

    @Override
    public void initAppAdapt() {
        registerPackages();
    }

    @Override
    public boolean match() {
        return matchesDevice();
    }

    @Override
    public String getDeviceName() {
        return getName();
    }

    @Override
    public boolean isSupportCreateSameLabelShortcut() {
        return needsPermission();
    }

    @Override
    public boolean useSAFToPickFile() {
        return isMiuiV11();
    }

    /**
     * The packages that stand for pkg (an APP_PKG_* key) on this device, or pkg itself when the
     * device has no alias for it.
     */
    @Override
    public String[] getPackageName(String pkg) {
        if (packageAliases != null && packageAliases.containsKey(pkg)) {
            return (String[]) packageAliases.get(pkg);
        }
        return new String[]{pkg};
    }

    @Override
    public boolean isSupportCreateAppWidget(Context context) {
        return supportsPinShortcut(context);
    }

    /**
     * Opens this app's page in the system settings; false when no settings screen handles it.
     */
    @Override
    public boolean gotoAppPermissionActivity(Context context) {
        Intent intent = appDetailsIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean gotoAppPermissionActivityForResult(Activity context, int requestCode) {
        try {
            context.startActivityForResult(appDetailsIntent(context), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's notification settings when notifications are off; returns the
     * START_ACTIVITY_* value telling what was started.
     */
    @Override
    public int startShowNotificationPermissionPage(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return START_ACTIVITY_NONE;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = appDetailsIntent(activity);
        }
        try {
            activity.startActivity(intent);
            return START_ACTIVITY_NO_RESULT;
        } catch (ActivityNotFoundException e) {
            return START_ACTIVITY_NONE;
        }
    }

    /**
     * CHECK_STATUS_ALLOW when the system leaves the app running in the background (battery
     * optimisation off, or no such optimisation before Android M), otherwise
     * CHECK_STATUS_DENY_BUT_CAN_FIX: the user can switch it off.
     */
    @Override
    public int checkRunInBackground(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return CHECK_STATUS_ALLOW;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return CHECK_STATUS_DENY;
        }
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName())
                ? CHECK_STATUS_ALLOW : CHECK_STATUS_DENY_BUT_CAN_FIX;
    }

    /**
     * Starts intent (the battery optimisation settings when null) the way mode says:
     * START_ACTIVITY_NONE starts nothing, START_ACTIVITY_FOR_RESULT needs an activity. With
     * useConfirm the switch is left to the user, so this only opens the page either way. Returns
     * whether a page was started.
     */
    @Override
    public boolean tryToRunInBackground(Context context, Intent intent, int mode, boolean useConfirm) {
        if (mode == START_ACTIVITY_NONE) {
            return false;
        }
        Intent target = intent;
        if (target == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false;
            }
            target = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        }
        try {
            if (mode == START_ACTIVITY_FOR_RESULT && context instanceof Activity) {
                ((Activity) context).startActivityForResult(target, 0);
            } else {
                if (!(context instanceof Activity)) {
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(target);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Extra wait, in milliseconds, before the app acts after another app was opened; stock
     * Android needs none.
     */
    @Override
    public long getDelayWithApp() {
        return 0L;
    }

    /**
     * Stock Android offers no way to ask for a notch without a window, so the base model reports
     * none.
     */
    @Override
    public boolean isHasNotchInScreen() {
        return false;
    }

    private static Intent appDetailsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
