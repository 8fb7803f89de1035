package app.permission.vendor;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;

import app.diy.ServiceUtils;

/**
 * Base adapter for one device vendor: reports launcher permission state, pin-shortcut support and
 * per-vendor package aliases. Subclasses override what differs.
 */
public class VendorPermissionAdapter {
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
}
