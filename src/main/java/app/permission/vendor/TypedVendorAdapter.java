/*
 * One adapter class serving several vendors, chosen by the integer type given at construction.
 * Device matching, alias tables, the shortcut and permission checks, and whether a permission is
 * needed all branch on that type. Permission checks return 0 for granted, -1 for denied and 1 when
 * the state could not be read. Depending on the type and Android version, they use a reflective
 * call into a vendor class, a content-provider call or a launcher database query. Types without a
 * case in checkPermission always report granted.
 */
package app.permission.vendor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;

import java.lang.reflect.Method;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public class TypedVendorAdapter extends VendorPermissionAdapter {
    /**
     * Selects the vendor branch in every method; values 0 to 6 have their own code, and any other
     * value falls into the final else branch of registerPackages and matchesDevice.
     */
    public final int type;

    /**
     * The alias map is cleared and rebuilt so it holds only the tables for this type plus any
     * subclass additions; without the reset, the type 0 entries registered during super() would
     * remain for keys the real type does not set.
     */
    public TypedVendorAdapter(String str, int i) {
        super(str);
        this.type = i;
        // the super constructor registered the aliases before the type was known
        this.packageAliases = null;
        registerPackages();
    }

    /**
     * i2 starts at 1 (unknown) and is returned only when the type 1 check throws; every other path
     * returns directly.
     */
    @Override
    public final int checkPermission(Context context, String str) {
        boolean z;
        int i = this.type;
        Cursor cursor = null;
        int i2 = 1;
        int i3 = 0;
        switch (i) {
            case 1:
                if (!TextUtils.equals(str, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
                    return i3;
                }
                String str2 = Build.MODEL;
                // These two model strings are reported as granted without any query.
                if (str2.equals("DRA-AL00") || str2.equals("DUA-AL00")) {
                    return i3;
                }
                int i4 = Build.VERSION.SDK_INT;
                try {
                    // Below API 29 a vendor class is called by reflection; a result of 2 leaves i2
                    // at 1, which becomes -1 (denied), and any other value sets i2 to 0 (granted).
                    if (i4 < 29) {
                        Class<?> cls = Class.forName("com.huawei.hsm.permission.StubController");
                        Method declaredMethod = cls.getDeclaredMethod("holdForGetPermissionSelection", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class});
                        if (((Integer) declaredMethod.invoke(cls, new Object[]{Integer.valueOf(16777216), Integer.valueOf(Process.myUid()), Integer.valueOf(Process.myPid()), null})).intValue() != 2) {
                            i2 = 0;
                        }
                    } else {
                        // From API 29 a content provider is asked instead; permission_result true
                        // gives i2 = 0 and then 0, false gives i2 = 1 and then -1. A null Bundle
                        // throws and falls to the catch.
                        i2 = context.getContentResolver().call(Uri.parse("content://myicon.hw.support.provider"), "mcp", String.valueOf(16777216), null).getBoolean("permission_result") ^ true ? 1 : 0;
                    }
                    if (i2 != 0) {
                        return -1;
                    }
                    return 0;
                } catch (Exception unused) {
                    // Breaking out reaches the final return i2, which is still 1 here because i2
                    // is only assigned after the call that threw has returned.
                    break;
                }
            case 3:
                int i6 = -1;
                try {
                    Class<?> cls2 = Class.forName("meizu.security.FlymePermissionManager");
                    Method method = cls2.getMethod("isGranted", new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE});
                    Object[] objArr = new Object[4];
                    // When the mapping gives no op (negative) for the shortcut permission, the
                    // fixed op 59 is used; for other permissions a negative op is passed on
                    // unchanged.
                    int E = BatteryUtils.permissionToOp(str);
                    if (E < 0 && TextUtils.equals(str, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
                        E = 59;
                    }
                    objArr[0] = Integer.valueOf(E);
                    objArr[1] = context.getPackageName();
                    objArr[2] = Integer.valueOf(Process.myPid());
                    objArr[3] = Integer.valueOf(Process.myUid());
                    if (((Boolean) method.invoke(cls2, objArr)).booleanValue()) {
                        i6 = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts at -1, so both a false result and any exception report denied.
                return i6;
            case 6:
                if (TextUtils.equals(str, "com.android.launcher.permission.INSTALL_SHORTCUT")) {
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver == null) {
                        LogHelper.e("vivo", "contentResolver is null");
                        return 1;
                    }
                    z = false;
                    try {
                        // Looks up launcher favorites whose title equals this app's app_name
                        // string, reading only the shortcutPermission column.
                        cursor = contentResolver.query(Uri.parse("content://com.bbk.launcher2.settings/favorites"), new String[]{"shortcutPermission"}, "title=? ", new String[]{context.getResources().getString(R.string.app_name)}, null);
                        if (cursor == null) {
                            return 1;
                        }
                        // Stops at the first row whose value is "16"; if no row matches, or there
                        // are no rows, z stays false and the result is -1.
                        do {
                            if (!cursor.moveToNext()) {
                                break;
                            }
                            z = cursor.getString(0).equals("16");
                        } while (!z);
                    } catch (Exception unused2) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return 1;
                    } catch (Throwable th) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                    // Reached only after the loop, so the cursor is closed exactly once on the
                    // normal path; the catch blocks close it on failure.
                    cursor.close();
                    if (z) {
                        return 0;
                    }
                    return -1;
                } else {
                    // Other permissions go through a reflective vendor check: true gives 0, false
                    // gives -1, and any exception gives 0 (granted).
                    try {
                        Class<?> cls3 = Class.forName("com.vivo.services.security.client.VivoPermissionManager");
                        if (((Boolean) cls3.getMethod("checkCallingVivoPermission", new Class[]{String.class}).invoke(cls3, new Object[]{str})).booleanValue()) {
                            return 0;
                        }
                        return -1;
                    } catch (Exception unused3) {
                        return 0;
                    }
                }
            // Types 0, 2, 4, 5 and any unknown type have no vendor check and report granted.
            default:
                return 0;
        }
        return i2;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Each branch fills the alias table for one type; type 1 sits in the last else, and a repeated
     * key in a subclass replaces the entry set here.
     */
    @Override
    public void registerPackages() {
        int i = this.type;
        if (i == 0) {
            addAliases("com.android.dialer", "com.google.android.dialer");
            addAliases("com.android.mms", "com.google.android.apps.messaging");
            addAliases("videos", "com.google.android.videos");
            addAliases("com.android.browser", "com.google.android.googlequicksearchbox");
            addAliases("com.android.calendar", "com.google.android.calendar");
            addAliases("com.android.deskclock", "com.google.android.deskclock");
            addAliases("com.android.gallery3d", "com.google.android.apps.photos");
            addAliases("com.android.camera2", "com.google.android.GoogleCamera");
            addAliases("com.android.music", "com.google.android.music");
        } else if (i != 1) {
            if (i == 2) {
                addAliases("com.android.dialer", "com.lenovo.ideafriend");
                addAliases("com.android.mms", "com.lenovo.ideafriend");
                addAliases("com.android.browser", "com.lenovo.browser");
                addAliases("com.android.calendar", "com.lenovo.calendar");
                addAliases("com.android.deskclock", "com.lenovo.deskclock");
                addAliases("videos", "com.lenovo.video");
                addAliases("guanjia", "com.lenovo.security");
                addAliases("com.android.gallery3d", "com.lenovo.gallery");
                addAliases("com.android.camera2", "com.lenovo.scg");
                addAliases("com.android.music", "com.lenovo.music");
                addAliases("reader", "com.lenovo.reader");
                addAliases("theme", "com.lenovo.themecenter");
            } else if (i == 3) {
                addAliases("com.android.deskclock", "com.android.alarmclock");
                addAliases("videos", "com.meizu.media.video");
                addAliases("guanjia", "com.meizu.safe");
                addAliases("weather", "com.meizu.flyme.weather");
                addAliases("com.android.gallery3d", "com.meizu.media.gallery");
                addAliases("com.android.camera2", "com.meizu.media.camera");
                addAliases("com.android.music", "com.meizu.media.music");
                addAliases("theme", "com.meizu.customizecenter");
            } else if (i == 4) {
                addAliases("com.android.calendar", "com.oneplus.calendar");
                addAliases("com.android.deskclock", "com.oneplus.deskclock");
                addAliases("com.android.gallery3d", "com.oneplus.gallery", "com.coloros.gallery3d");
                addAliases("com.android.camera2", "com.oneplus.camera");
                addAliases("com.android.browser", "com.android.browser", "com.heytap.browser");
                addAliases("com.android.dialer", "com.android.dialer", "com.android.contacts");
                addAliases("guanjia", "com.coloros.safecenter", "com.coloros.phonemanager");
                addAliases("weather", "com.coloros.weather", "com.coloros.weather2");
            } else if (i == 5) {
                addAliases("com.android.dialer", "com.samsung.android.dialer");
                addAliases("com.android.mms", "com.samsung.android.messaging");
                addAliases("com.android.browser", "com.sec.android.app.sbrowser");
                addAliases("com.android.calendar", "com.samsung.android.calendar");
                addAliases("com.android.deskclock", "com.sec.android.app.clockpackage");
                addAliases("videos", "com.samsung.android.video");
                addAliases("guanjia", "com.samsung.android.sm_cn");
                addAliases("weather", "com.sec.android.daemonapp");
                addAliases("com.android.gallery3d", "com.sec.android.gallery3d");
                addAliases("com.android.camera2", "com.sec.android.app.camera");
                addAliases("theme", "com.samsung.android.themecenter");
            } else {
                addAliases("com.android.browser", "com.vivo.browser");
                addAliases("com.android.calendar", "com.bbk.calendar");
                addAliases("com.android.deskclock", "com.android.BBKClock");
                addAliases("videos", "com.android.VideoPlayer");
                addAliases("guanjia", "com.iqoo.secure");
                addAliases("weather", "com.vivo.weather");
                addAliases("com.android.gallery3d", "com.vivo.gallery");
                addAliases("com.android.camera2", "com.android.camera");
                addAliases("com.android.music", "com.android.bbkmusic");
                addAliases("reader", "com.chaozh.iReader");
                addAliases("theme", "com.bbk.theme");
            }
        } else {
            addAliases("com.android.dialer", "com.android.contacts");
            addAliases("videos", "com.huawei.himovie");
            addAliases("guanjia", "com.huawei.systemmanager");
            addAliases("weather", "com.huawei.android.totemweather");
            addAliases("com.android.camera2", "com.huawei.camera");
            addAliases("com.android.music", "com.android.mediacenter");
            addAliases("reader", "com.huawei.hwireader");
            addAliases("theme", "com.huawei.android.thememanager");
        }
    }

    /**
     * Type 6 always reports no pin support; other types defer to the base check, which needs API
     * 26 and the AppWidgetManager pin-widget support flag.
     */
    @Override
    public final boolean supportsPinShortcut(Context context) {
        if (this.type != 6) {
            return super.supportsPinShortcut(context);
        }
        return false;
    }

    /**
     * Type 6 never needs the permission, type 1 needs it only from API 28, and every other type
     * always needs it.
     */
    @Override
    public final boolean needsPermission() {
        int i = this.type;
        if (i != 1) {
            return i != 6;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return true;
        }
        return false;
    }

    /**
     * Compares Build.MANUFACTURER, and for some types Build.BRAND, case-insensitively against the
     * vendor string for this type. Type 1 also accepts the brand "HONOR".
     */
    @Override
    public boolean matchesDevice() {
        int i = this.type;
        boolean z = false;
        boolean z2 = true;
        if (i == 0) {
            if (!"google".equalsIgnoreCase(Build.MANUFACTURER) && !"google".equalsIgnoreCase(Build.BRAND) && !"google".equalsIgnoreCase(Build.BRAND)) {
                z2 = false;
            }
            return z2;
        } else if (i == 1) {
            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HUAWEI".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.BRAND)) {
                z = true;
            }
            return z;
        } else if (i == 2) {
            return "LENOVO".equalsIgnoreCase(Build.MANUFACTURER);
        } else {
            if (i == 3) {
                if ("meizu".equalsIgnoreCase(Build.MANUFACTURER) || "meizu".equalsIgnoreCase(Build.BRAND)) {
                    return true;
                }
                return false;
            } else if (i != 4) {
                // Type 5 accepts either manufacturer or brand; every other type from 6 up checks
                // the manufacturer alone.
                return i != 5 ? "vivo".equalsIgnoreCase(Build.MANUFACTURER) : "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.BRAND);
            } else {
                return "OnePlus".equalsIgnoreCase(Build.MANUFACTURER) || "OnePlus".equalsIgnoreCase(Build.BRAND);
            }
        }
    }
}
