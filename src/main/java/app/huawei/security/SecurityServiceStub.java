/*
 * Abstract Binder base implementing the security service interface, with a code constant of 0 and
 * no methods.
 */
package app.huawei.security;

import com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission.IHwSecurityService;

import android.os.Binder;

public abstract class SecurityServiceStub extends Binder implements IHwSecurityService {
	public static final int defaultCode = 0;

	public SecurityServiceStub() {
	}
}
