/*
 * Vendor adapter whose shortcut permission check reads a secure system setting, and which maps
 * generic app keys to the vendor's own package names. Aliases are registered by the base
 * constructor calling registerPackages, so they exist as soon as the object is built. The class is
 * not final, so RealmeAdapter can reuse the check and add its own aliases on top.
 */
package app.permission.vendor;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public class OppoAdapter extends VendorPermissionAdapter {
    /**
     * Leaves the name null, so getName returns null for instances built this way.
     */
    protected OppoAdapter() {
        super(null);
    }

    public OppoAdapter(String str) {
        super(str);
    }

    /**
     * Only the shortcut-install permission is checked; any other permission is reported as granted
     * (0).
     */
    @Override
    public final int checkPermission(Context context, String str) {
        if (!TextUtils.equals(str, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
            return 0;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            LogHelper.e("oppo", "contentResolver is null");
            return 1;
        }
        try {
            String packageName = context.getApplicationContext().getPackageName();
            // The setting is one string listing per-package entries; the check is a substring
            // search for this app's package followed by ", 1" or ", 0".
            String string = Settings.Secure.getString(contentResolver, "launcher_shortcut_permission_settings");
            if (!TextUtils.isEmpty(string)) {
                // For package p, a setting containing "p, 1" gives 0 (granted). Otherwise "p, 0"
                // gives -1 (denied).
                if (string.contains(packageName + ", 1")) {
                    return 0;
                }
                if (string.contains(packageName + ", 0")) {
                    return -1;
                }
            }
            // An empty or missing setting, or no entry for this package, gives 1 (state unknown),
            // and so does any exception while reading.
            return 1;
        } catch (Exception unused) {
            return 1;
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Each key maps to an array of candidate packages; where a key lists two packages, both are
     * returned by getPackageName.
     */
    @Override
    public void registerPackages() {
        addAliases("com.android.dialer", "com.android.contacts");
        addAliases("com.android.browser", "com.android.browser", "com.heytap.browser");
        addAliases("com.android.calendar", "com.android.calendar", "com.coloros.calendar");
        addAliases("com.android.deskclock", "com.coloros.alarmclock");
        addAliases("videos", "com.coloros.video", "com.heytap.yoli");
        addAliases("guanjia", "com.coloros.safecenter", "com.coloros.phonemanager");
        addAliases("weather", "com.coloros.weather");
        addAliases("com.android.gallery3d", "com.coloros.gallery3d");
        addAliases("com.android.camera2", "com.oppo.camera");
        addAliases("com.android.music", "com.oppo.music", "com.heytap.music");
        addAliases("reader", "com.oppo.reader", "com.heytap.book");
        addAliases("theme", "com.nearme.themespace", "com.heytap.themestore");
    }

    @Override
    public boolean matchesDevice() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
