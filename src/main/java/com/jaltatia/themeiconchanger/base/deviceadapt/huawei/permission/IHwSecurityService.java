/*
 * Proxy binding for a vendor security service whose single call, getBinder, returns another
 * service's IBinder for a numeric interface id. asInterface follows the AIDL pattern. It uses a
 * local implementation directly when queryLocalInterface finds one; otherwise, calls go through
 * the HwSecurityService proxy over transact. StubController uses this binding to reach the
 * permission manager.
 */
package com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHwSecurityService extends IInterface {
    IBinder getBinder(int interfaceID) throws RemoteException;

    abstract class HwSecurityServiceBinder extends Binder implements IHwSecurityService {

        public static IHwSecurityService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("huawei.android.security.IHwSecurityService");
                // The local-object test here is against the interface itself, so any local
                // IHwSecurityService implementation is returned directly.
                return (IHwSecurityService) (iin instanceof IHwSecurityService ? (IHwSecurityService) iin : new HwSecurityService(obj));
            }
        }

        public static class HwSecurityService implements IHwSecurityService {
            public IBinder binder;

            public HwSecurityService(IBinder obj) {
                this.binder = obj;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public IBinder getBinder(int interfaceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder res;
                try {
                    data.writeInterfaceToken("huawei.android.security.IHwSecurityService");
                    data.writeInt(interfaceId);
                    // Sends transaction code 3 with one int argument. The reply carries a strong
                    // binder, which readStrongBinder returns as null if the service wrote none.
                    this.binder.transact(3, data, reply, 0);
                    reply.readException();
                    res = reply.readStrongBinder();
                } finally {
                    // Both parcels are recycled in finally, so a RemoteException from transact or
                    // readException doesn't leak them.
                    reply.recycle();
                    data.recycle();
                }

                return res;
            }
        }
    }
}
