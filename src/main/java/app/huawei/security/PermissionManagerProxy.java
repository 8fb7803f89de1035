/*
 * Client-side proxy that sends holdForGetPermissionSelection to a remote permission manager as
 * binder transaction 7 and returns the integer reply.
 */
package app.huawei.security;

import com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission.IHwPermissionManager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PermissionManagerProxy implements IHwPermissionManager {
	public final IBinder remote;

	public PermissionManagerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final int holdForGetPermissionSelection(int permissionId, int result, int permissionType) throws RemoteException {
		// Both parcels come from the pool and are recycled in finally, even when transact or
		// readException throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token comes before the three ints so the receiving side can check the interface
			// before reading them.
			data.writeInterfaceToken("huawei.android.security.IHwPermissionManager");
			data.writeInt(permissionId);
			data.writeInt(result);
			data.writeInt(permissionType);
			remote.transact(7, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
