/*
 * Adapter for devices identified by manufacturer, board or model. Its shortcut check asks
 * AppOpsManager by reflection for a vendor-specific op, and its aliases map generic keys to the
 * vendor's packages. It reports no pin-shortcut support. isMiuiV11 reads a system version-name
 * property, first through a shared Properties holder and then by reflection on
 * android.os.SystemProperties. It returns true only when that name is "v11" and storage is not
 * legacy; VendorPermissionAdapter exposes the result as useSAFToPickFile.
 */
package app.permission.vendor;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import app.common.TaggedDelegate;
import app.common.ImageUtils;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.themeicon.DebugFlags;

import java.lang.reflect.Method;
import java.util.Properties;

public final class XiaomiAdapter extends VendorPermissionAdapter {
    public XiaomiAdapter() {
        super("xiaomi");
    }

    /**
     * i starts at 1 and is cleared only when the op mode is non-zero, so the result maps mode 0
     * (AppOpsManager.MODE_ALLOWED) to 0 and any other mode to -1.
     */
    @Override
    public final int checkPermission(Context context, String str) {
        int i = 1;
        if (!TextUtils.equals(str, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
            return 0;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        try {
            // checkOpNoThrow is looked up by reflection with the fixed op code 10017, this
            // process's uid and the app's package.
            if (((Integer) appOpsManager.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(appOpsManager, new Object[]{10017, Integer.valueOf(Process.myUid()), context.getPackageName()})).intValue() != 0) {
                i = 0;
            }
        } catch (Exception e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
        }
        return i == 0 ? -1 : 0;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void registerPackages() {
        addAliases("com.android.dialer", "com.android.contacts");
        addAliases("videos", "com.miui.video");
        addAliases("guanjia", "com.miui.securitycenter");
        addAliases("weather", "com.miui.weather2");
        addAliases("com.android.gallery3d", "com.miui.gallery");
        addAliases("com.android.camera2", "com.android.camera");
        addAliases("com.android.music", "com.miui.player");
        addAliases("theme", "com.android.thememanager");
    }

    /**
     * Always false, whatever the Android version or launcher.
     */
    @Override
    public final boolean supportsPinShortcut(Context context) {
        return false;
    }

    @Override
    public final boolean isMiuiV11() {
        String str;
        boolean z2 = false;
        try {
            // The second null check inside the lock on TaggedDelegate.class keeps two first
            // callers from each creating a holder.
            if (TaggedDelegate.sharedInstance == null) {
                synchronized (TaggedDelegate.class) {
                    if (TaggedDelegate.sharedInstance == null) {
                        TaggedDelegate.sharedInstance = new TaggedDelegate(0);
                    }
                }
            }
            // A missing property makes toLowerCase throw, which sends control to the fallback path
            // below.
            str = ((Properties) TaggedDelegate.sharedInstance.target).getProperty("ro.miui.ui.version.name");
            LogHelper.debug("xiaomi", "get miui version code error, version : " + str);
            str = str.toLowerCase();
        } catch (Exception e) {
            Properties properties2 = new Properties();
            try {
                Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class});
                // properties2 is freshly created and empty, so this lookup gives null and the
                // reflective SystemProperties.get call supplies the value.
                str = properties2.getProperty("ro.miui.ui.version.name");
                if (str == null) {
                    try {
                        str = (String) declaredMethod.invoke(null, new Object[]{"ro.miui.ui.version.name"});
                    } catch (Exception unused2) {
                    }
                }
                if (str != null) {
                    str = str.toLowerCase();
                }
            } catch (Exception unused) {
                // Failure to find the SystemProperties class leaves str null, which makes the
                // method return false.
                str = null;
            }
        }
        // For example, a property value of "V11" is lowercased to "v11" and returns true unless
        // ImageUtils.isLegacyStorage() is true.
        if (TextUtils.equals(str, "v11") && !ImageUtils.isLegacyStorage()) {
            z2 = true;
        }
        return z2;
    }

    @Override
    public final boolean matchesDevice() {
        // Matches when the manufacturer or board is "xiaomi" in any case, or when the lowercased
        // model contains "redmi".
        boolean z = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BOARD);
        boolean z2 = !TextUtils.isEmpty(Build.MODEL) && Build.MODEL.toLowerCase().contains("redmi");
        if (z || z2) {
            return true;
        }
        return false;
    }
}
