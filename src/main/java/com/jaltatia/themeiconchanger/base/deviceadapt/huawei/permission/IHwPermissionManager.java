/*
 * Client-side binding for a vendor permission-manager binder service, written in the shape of an
 * AIDL proxy. asInterface wraps a raw IBinder. It returns a same-process implementation when
 * queryLocalInterface finds one; otherwise it returns a HwPermissionManager proxy that marshals
 * holdForGetPermissionSelection into a Parcel and sends it through transact. StubController
 * obtains the IBinder and makes the calls.
 */
package com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHwPermissionManager  extends IInterface {
    int holdForGetPermissionSelection(int pid, int uid, int HwpermissionType) throws RemoteException;

    abstract class HwPermissionManagerBinder extends Binder implements IHwPermissionManager {

        public static IHwPermissionManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // This descriptor must match the remote service's exactly, and it is also written
                // as the interface token on each call.
                IInterface iin = obj.queryLocalInterface("huawei.android.security.IHwPermissionManager");
                return (IHwPermissionManager) (iin instanceof HwPermissionManagerBinder ? (HwPermissionManagerBinder) iin : new HwPermissionManager(obj));
            }
        }

        public static class HwPermissionManager implements IHwPermissionManager {
            public IBinder binder;

            public HwPermissionManager(IBinder obj) {
                this.binder = obj;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public int holdForGetPermissionSelection(int pid, int uid, int HwpermissionType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int res;
                try {
                    _data.writeInterfaceToken("huawei.android.security.IHwPermissionManager");
                    _data.writeInt(pid);
                    _data.writeInt(uid);
                    _data.writeInt(HwpermissionType);
                    // Transaction code 7 and the argument order pid, uid, type must match the
                    // remote side's layout. Flag 0 makes the call synchronous, so it blocks until
                    // the reply arrives.
                    this.binder.transact(7, _data, _reply, 0);
                    // readException rethrows any exception the remote side reported before the int
                    // result is read.
                    _reply.readException();
                    res = _reply.readInt();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();

                }

                return res;
            }

        }
    }
}
