/*
 * Wraps one storage volume held as a plain Object, so it can carry either a platform StorageVolume
 * or an element of the older reflective volume list. It answers path, primary, emulated and
 * removable queries about that volume. The path and primary checks pick a method by SDK level.
 * isEmulated and isRemovable build a File from getPath and pass it to Environment. A missing or
 * wrongly typed wrapped object gives null or false, and the reflective and Environment calls catch
 * their exceptions and return the same.
 */
package com.jaltatia.themeiconchanger.base.path.storage;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageVolume;

import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 功能描述: StorageVolume兼容
 */
public class StorageVolumeCompat {
    /**
     * Untyped: the V24 methods check it with instanceof, while the V21 methods invoke on it
     * reflectively.
     */
    private Object mStorageVolume;

    public StorageVolumeCompat(Object obj) {
        mStorageVolume = obj;
    }

    public String getPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getPathV24();
        }
        return getPathV21();
    }

    @VisibleForTesting
    public String getPathV21() {
        if (mStorageVolume == null) {
            return null;
        }
        // getPath is looked up on the StorageVolume class and invoked on the wrapped object; if
        // that object is of another type, invoke throws and the result is null.
        try {
            Class<?> cls = Class.forName("android.os.storage.StorageVolume");
            Method method = cls.getMethod("getPath");
            return (String) method.invoke(mStorageVolume);
        } catch (Exception e) {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @VisibleForTesting
    public String getPathV24() {
        if (!(mStorageVolume instanceof StorageVolume)) {
            return null;
        }
        StorageVolume sv = (StorageVolume) mStorageVolume;
        try {
            // Even on API 24 and later getPath is reached through reflection; any lookup or
            // invocation failure gives null.
            Method method = sv.getClass().getMethod("getPath");
            return (String) method.invoke(sv);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isEmulated() {
        String path = getPath();
        // A null path, or one that does not exist on disk, counts as not emulated, so Environment
        // is asked only about an existing file.
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        try {
            return Environment.isExternalStorageEmulated(file);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isPrimary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isPrimaryV24();
        }
        return isPrimaryV21();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @VisibleForTesting
    public boolean isPrimaryV21() {
        if (mStorageVolume == null) {
            return false;
        }
        try {
            Class<?> cls = Class.forName("android.os.storage.StorageVolume");
            String methodName = "isPrimary";
            Method method = cls.getMethod(methodName);
            // A null result from invoke would fail unboxing with a NullPointerException, which the
            // catch turns into false.
            return (Boolean) method.invoke(mStorageVolume);
        } catch (Exception e) {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @VisibleForTesting
    public boolean isPrimaryV24() {
        if (!(mStorageVolume instanceof StorageVolume)) {
            return false;
        }
        StorageVolume sv = (StorageVolume) mStorageVolume;
        return sv.isPrimary();
    }

    public boolean isRemovable() {
        // Same rules as isEmulated: a null or non-existent path gives false before Environment is
        // called.
        String path = getPath();
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        try {
            return Environment.isExternalStorageRemovable(file);
        } catch (Exception e) {
            return false;
        }
    }

}
