/*
 * Gets the vendor permission manager through reflection and binder lookups, caches it in a static
 * field, and uses it to hold a permission selection. getPermissionManager looks up the
 * "securityserver" service via ServiceManagerEx and asks that service for the binder of interface
 * 17. It uses a binder's local object when there is one and otherwise wraps the binder in a proxy.
 * holdPermissionSelection filters the permission type by a bit mask, then forwards the call to the
 * manager. A missing service or an exception makes it return 1 instead of throwing.
 */
package app.huawei.security;

import com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission.IHwPermissionManager;
import com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission.IHwSecurityService;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.reflect.Method;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public abstract class HwSecurityManager {
	public static final Object lock = new Object();
	/**
	 * Callers serialize on lock. A null result is not cached, so the next call repeats the whole
	 * lookup.
	 */
	public static volatile IHwPermissionManager permissionManager = null;

	public static IHwPermissionManager getPermissionManager() {
		synchronized (lock) {
			if (permissionManager != null) {
				return permissionManager;
			}
			IBinder securityServiceBinder = null;
			try {
				// Any exception here, for example when the class cannot be found, leaves the
				// binder null, and the method then returns the current cache value, null.
				Class<?> serviceManagerExClass = Class.forName("com.huawei.android.os.ServiceManagerEx");
				Method getServiceMethod = serviceManagerExClass.getDeclaredMethod("getService", String.class);
				getServiceMethod.setAccessible(true);
				securityServiceBinder = (IBinder) getServiceMethod.invoke(null, "securityserver");
			} catch (Exception ignored) {
			}
			IHwSecurityService securityService = null;
			if (securityServiceBinder != null) {
				// queryLocalInterface returns an object only when the service lives in this
				// process; otherwise the binder is wrapped in a proxy that marshals each call.
				IInterface securityInterface = securityServiceBinder.queryLocalInterface("huawei.android.security.IHwSecurityService");
				if (securityInterface instanceof IHwSecurityService) {
					securityService = (IHwSecurityService) securityInterface;
				} else {
					securityService = new SecurityServiceProxy(securityServiceBinder);
				}
			}
			if (securityService != null) {
				try {
					IBinder permissionBinder = ((SecurityServiceProxy) securityService).getBinder(17);
					IHwPermissionManager manager = null;
					if (permissionBinder != null) {
						IInterface permissionInterface = permissionBinder.queryLocalInterface("huawei.android.security.IHwPermissionManager");
						if (permissionInterface instanceof PermissionManagerStub) {
							manager = (PermissionManagerStub) permissionInterface;
						} else {
							manager = new PermissionManagerProxy(permissionBinder);
						}
					}
					// This is set only after the transaction succeeds; a RemoteException skips it
					// and leaves the cache null.
					permissionManager = manager;
				} catch (RemoteException ignored) {
				}
			}
			return permissionManager;
		}
	}

	/**
	 * Returns the manager's status, or 1 when the type is outside the mask, the manager is
	 * unavailable or the call throws. Example: 0x2000 shares a bit with 0x41B02000 and is
	 * forwarded, while 0x1 shares none and returns 1 without a service call.
	 */
	public static int holdPermissionSelection(int permissionType, int permissionId, int result) {
		if ((0x41B02000 & permissionType) == 0) {
			LogHelper.debug("stco", "hsm should not control this permission: " + permissionType);
			return 1;
		}
		try {
			IHwPermissionManager manager = getPermissionManager();
			if (manager == null) {
				LogHelper.warn("stco", "service = null");
				return 1;
			}
			// The arguments go in the order permissionId, result, permissionType, and the proxy
			// writes them into the parcel in that same order.
			int status = ((PermissionManagerProxy) manager).holdForGetPermissionSelection(permissionId, result, permissionType);
			LogHelper.debug("stco", "holdForGetPermissionSelection permissionType: " + permissionType + ", result: " + status);
			return status;
		} catch (Exception exception) {
			return 1;
		}
	}
}
