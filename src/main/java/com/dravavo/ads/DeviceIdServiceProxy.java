/*
 * Wraps a bound IBinder as a client for a remote device ID service, sending one transaction whose
 * reply carries a string identifier.
 */
package com.dravavo.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class DeviceIdServiceProxy implements IInterface {
    private IBinder remote;

    public DeviceIdServiceProxy(IBinder target) {
        remote = target;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getDeviceId() {
        Parcel request = Parcel.obtain();
        Parcel result = Parcel.obtain();
        String deviceId = null;
        try {
            request.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // Transaction code 1 with flags 0 blocks for the reply; any failure, including a
            // remote exception rethrown by readException, is only logged and leaves the returned
            // ID null.
            remote.transact(1, request, result, 0);
            result.readException();
            deviceId = result.readString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        result.recycle();
        request.recycle();
        return deviceId;
    }
}
