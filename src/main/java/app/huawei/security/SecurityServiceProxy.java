package app.huawei.security;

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
	 * Transaction 3 returns the permission manager binder. readException rethrows a remote failure
	 * before the reply is read.
	 */
	public final IBinder getSecurityService() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("huawei.android.security.IHwSecurityService");
			data.writeInt(17);
			remote.transact(3, data, reply, 0);
			reply.readException();
			return reply.readStrongBinder();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
