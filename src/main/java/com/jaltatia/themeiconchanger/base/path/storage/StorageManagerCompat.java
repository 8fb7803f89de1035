/*
 * Lists the device's storage volumes as StorageVolumeCompat wrappers, calling the public
 * getStorageVolumes on API 24 and later and a reflective getVolumeList on older releases. get
 * builds an instance from a Context, and getStorageVolumeCompat checks for a missing service
 * before it picks the method for the running SDK level.
 */
package com.jaltatia.themeiconchanger.base.path.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: StorageManager兼容
 */
public class StorageManagerCompat {
    /**
     * May be null when the context returns no storage service; only getStorageVolumeCompat checks
     * for this before the version-specific methods run.
     */
    private StorageManager mStorageManager;

    private StorageManagerCompat(@Nullable StorageManager sm) {
        mStorageManager = sm;
    }

    public static StorageManagerCompat get(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        return new StorageManagerCompat(sm);
    }

    public List<StorageVolumeCompat> getStorageVolumeCompat() {
        List<StorageVolumeCompat> list = new ArrayList<>();
        // With no service the caller gets an empty list, never null.
        if (mStorageManager == null) {
            return list;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getStorageVolumeCompatV24();
        }
        return getStorageVolumeCompatV21();
    }

    @VisibleForTesting
    public List<StorageVolumeCompat> getStorageVolumeCompatV21() {
        List<StorageVolumeCompat> list = new ArrayList<>();

        // If the reflective lookup, the call or Array.getLength fails (for example on a non-array
        // result), the exception is swallowed and an empty list is returned.
        try {
            Method method = mStorageManager.getClass().getMethod("getVolumeList");
            Object invokeObject = method.invoke(mStorageManager);
            int length = Array.getLength(invokeObject);
            for (int i = 0; i < length; i++) {
                StorageVolumeCompat storageVolumeCompat = new StorageVolumeCompat(Array.get(invokeObject, i));
                list.add(storageVolumeCompat);
            }
        } catch (Throwable ignored) { }

        return list;
    }

    @TargetApi(24)
    @VisibleForTesting
    public List<StorageVolumeCompat> getStorageVolumeCompatV24() {
        List<StorageVolumeCompat> list = new ArrayList<>();
        // Not null-checked here: calling this directly with a null service throws, while
        // getStorageVolumeCompat returns early instead.
        List<StorageVolume> storageVolumeList = mStorageManager.getStorageVolumes();
        for(StorageVolume storageVolume : storageVolumeList) {
            list.add(new StorageVolumeCompat(storageVolume));
        }
        return list;
    }

}
