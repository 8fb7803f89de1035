/*
 * Abstract Binder base for a local permission manager; HwSecurityManager uses an instance of it
 * directly instead of a proxy.
 */
package app.huawei.security;

import com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission.IHwPermissionManager;

import android.os.Binder;

public abstract class PermissionManagerStub extends Binder implements IHwPermissionManager {
	public static final int defaultCode = 0;

	public PermissionManagerStub() {
	}
}
