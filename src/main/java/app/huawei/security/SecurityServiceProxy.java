package app.huawei.security;

import com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission.IHwSecurityService;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SecurityServiceProxy implements IHwSecurityService {
	public final IBinder remote;

	public SecurityServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	/**
	 * Transaction 3 returns the binder of the given interface (17: the permission manager). readException rethrows a remote failure
	 * before the reply is read.
	 */
	@Override
	public final IBinder getBinder(int interfaceId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("huawei.android.security.IHwSecurityService");
			data.writeInt(interfaceId);
			remote.transact(3, data, reply, 0);
			reply.readException();
			return reply.readStrongBinder();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
