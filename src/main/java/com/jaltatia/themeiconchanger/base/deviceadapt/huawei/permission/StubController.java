/*
 * Locates the vendor permission manager through reflection and binder calls, then asks it to hold
 * a permission selection for a given process. getPermissionManager looks up the "securityserver"
 * service through a hidden ServiceManagerEx class and wraps it as IHwSecurityService. It then asks
 * that service for interface 17 and caches the resulting proxy. holdForGetPermissionSelection
 * filters the permission type by a bit mask before calling through, and returns 1 for each failure
 * path.
 */
package com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission;

import android.os.IBinder;
import android.os.RemoteException;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.lang.reflect.Method;

public class StubController {
    private static final String TAG = "stco";
    /**
     * Cached proxy. It stays null while lookups fail, so each later call retries the whole lookup
     * under sLock.
     */
    public static volatile IHwPermissionManager sPermissionManager;
    public static final Object sLock = new Object();

    public static IHwPermissionManager getPermissionManager() {
        synchronized(sLock) {
            if (sPermissionManager != null) {
                return sPermissionManager;
            } else {
                IBinder iBinder = null;

                try {
                    Method method = Class.forName("com.huawei.android.os.ServiceManagerEx").getDeclaredMethod("getService", String.class);
                    method.setAccessible(true);
                    // Any reflection failure leaves iBinder null, for example when the class or
                    // method is absent or the invocation throws. asInterface then returns null,
                    // and the rest of the lookup is skipped.
                    iBinder = (IBinder)method.invoke((Object)null, "securityserver");
                } catch (Exception ignore) {
                }

                IHwSecurityService hwSecurityService = IHwSecurityService.HwSecurityServiceBinder.asInterface(iBinder);
                if (hwSecurityService != null) {
                    try {
                        IBinder iPermissionManager = hwSecurityService.getBinder(17);
                        sPermissionManager = IHwPermissionManager.HwPermissionManagerBinder.asInterface(iPermissionManager);
                    } catch (RemoteException e) {
                    }
                }

                // Returns null when either lookup step fails, and nothing is cached in that case.
                return sPermissionManager;
            }
        }
    }

    /**
     * The parameter order differs from the manager's call: permissionType comes first here but
     * last on the binder call.
     */
    public static int holdForGetPermissionSelection(int permissionType, int pid, int uid) {
        // Only types sharing at least one bit with the mask are forwarded. For example, 0x41b02000
        // & 0x2000 = 0x2000, so type 0x2000 passes; type 0x1 gives 0 and returns 1 without a
        // binder call.
        if ((0x41b02000 & permissionType) != 0) {
            try {
                IHwPermissionManager permissionManager = getPermissionManager();
                if (permissionManager == null) {
                    LogHelper.e("stco", "service = null");
                    return 1;
                }

                int result = permissionManager.holdForGetPermissionSelection(pid, uid, permissionType);
                LogHelper.i("stco","holdForGetPermissionSelection permissionType: " + permissionType + ", result: " + result);
                return result;
            } catch (Exception e) {
                // A remote failure also returns 1, the same value as a missing service or a
                // filtered type, so callers cannot tell these cases apart.
                return 1;
            }
        } else {
            LogHelper.i("stco", "hsm should not control this permission: " + permissionType);
            return 1;
        }
    }
}
