/*
 * Locates the app's private and public external storage directories, both on the emulated primary
 * volume and on a removable card, and checks whether they are mounted and writable. Read methods
 * compute a path once and keep it in a static field until it is cleared. Write methods recompute
 * on each call and refresh the private-path caches on success. Private paths come from the Movies
 * external files directories, sorted per volume into emulated or removable; public paths come from
 * the primary storage directory and StorageManagerCompat volumes. isStorageMounted and
 * isStorageAccessed decide availability.
 */
package com.jaltatia.themeiconchanger.base.path;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.jaltatia.themeiconchanger.base.path.storage.StorageManagerCompat;
import com.jaltatia.themeiconchanger.base.path.storage.StorageVolumeCompat;

import java.io.File;
import java.util.List;

public class StoragePathManager {

    private static final String TAG = "StoragePathManager";

    /**
     * Cached private read paths. Null or empty means not yet found, so the next read lookup
     * recomputes the value, and the write lookups also overwrite it.
     */
    public static String sExternalPrimaryPrivatePath;
    public static String sExternalSdcardPrivatePath;
    /**
     * Public-path caches, filled only by getPublicPathForRead and not cleared by resetPathCache.
     */
    private static String sExternalSdcardPublicPath;
    private static String sExternalPrimaryPublicPath;

    public static String getEmulatedPrivatePath(Context context) {
        // Takes the first existing Movies files directory that sits on an emulated volume. A
        // volume whose check throws is skipped, and null means none qualified.
        File[] list = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        if (list == null) {
            return null;
        }
        for (File file: list) {
            if (file != null && file.exists()) {
                try {
                    if (Environment.isExternalStorageEmulated(file)) {
                        return file.getAbsolutePath();
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Nullable
    private static String getEmulatedPublicPath(Context context) {
        File file = Environment.getExternalStorageDirectory();
        if (!file.exists()) {
            return null;
        }
        // Primary storage counts as removable only when it is not emulated. If the check throws,
        // it is treated as non-removable and its own path is returned.
        boolean isRemovable = false;
        try {
            isRemovable = !Environment.isExternalStorageEmulated(file)
                    && Environment.isExternalStorageRemovable(file);
        } catch (Exception e) {
        }
        if (isRemovable) {
            StorageManagerCompat storageManager = StorageManagerCompat.get(context);
            List<StorageVolumeCompat> list = storageManager.getStorageVolumeCompat();
            String savePath = null;
            // With no break, the last emulated volume in the list wins; the result is null if none
            // is emulated.
            for (StorageVolumeCompat item : list) {
                if (item.isEmulated()) {
                    savePath = item.getPath();
                }
            }
            return savePath;
        } else {
            return file.getAbsolutePath();
        }
    }

    /**
     * 读取用，没挂载不要返回
     */
    public static String[] getExternalPrimaryPathForRead(Context context) {
        // The cache is used only when non-empty, so a failed lookup, cached as null, is retried on
        // every call.
        if (TextUtils.isEmpty(sExternalPrimaryPrivatePath)) {
            String path = getEmulatedPrivatePath(context);
            if (isStorageMounted(path)) {
                sExternalPrimaryPrivatePath = path;
            } else {
                sExternalPrimaryPrivatePath = null;
            }
        }
        // The array always has one element, which may be null; callers skip null entries.
        return new String[] { sExternalPrimaryPrivatePath };
    }

    @Nullable
    public static String getExternalPrimaryPathForWrite(Context context) {
        // Recomputed on every call, bypassing the cache, and only a mounted path replaces the
        // cached value.
        String path = getEmulatedPrivatePath(context);
        if (isStorageMounted(path)) {
            sExternalPrimaryPrivatePath = path;
            return path;
        } else {
            return null;
        }
    }

    public static String[] getExternalSdcardPathForRead(Context context) {
        if (TextUtils.isEmpty(sExternalSdcardPrivatePath)) {
            String path = getExternalSdcardPrivatePath(context);
            if (isStorageMounted(path)) {
                sExternalSdcardPrivatePath = path;
            } else {
                sExternalSdcardPrivatePath = null;
            }
        }
        return new String[] { sExternalSdcardPrivatePath };
    }

    /**
     * @return path or null
     */
    @Nullable
    public static String getExternalSdcardPathForWrite(Context context) {
        // Stricter than the read path: the card must be mounted and a test folder must be
        // creatable there. A failed check returns null and leaves the previous cache untouched.
        String path = getExternalSdcardPrivatePath(context);
        path = checkPathAvailable(path);
        if (!TextUtils.isEmpty(path)) {
            sExternalSdcardPrivatePath = path;
        }
        return path;
    }

    @Nullable
    public static String getExternalSdcardPrivatePath(Context context) {
        // Same scan as getEmulatedPrivatePath, but it selects the first removable volume instead.
        File[] list = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        if (list == null) {
            return null;
        }
        for (File file: list) {
            if (file != null && file.exists()) {
                try {
                    if (Environment.isExternalStorageRemovable(file)) {
                        return file.getAbsolutePath();
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Nullable
    public static String getExternalSdcardPublicPath(Context context) {
        StorageManagerCompat storageManager = StorageManagerCompat.get(context);
        List<StorageVolumeCompat> list = storageManager.getStorageVolumeCompat();
        String savePath = null;
        // The first removable volume wins, unlike getEmulatedPublicPath, which keeps the last
        // match.
        for (StorageVolumeCompat item : list) {
            if (item.isRemovable()) {
                savePath = item.getPath();
                break;
            }
        }
        // Below API 23, if no removable volume was found, the SECONDARY_STORAGE environment
        // variable is used, and that value may itself be null.
        if (TextUtils.isEmpty(savePath) && Build.VERSION.SDK_INT < 23) {
            savePath = System.getenv("SECONDARY_STORAGE");
        }
        return savePath;
    }

    public static String[] getPublicPathForRead(Context context) {
        if (TextUtils.isEmpty(sExternalSdcardPublicPath)) {
            String path = getExternalSdcardPublicPath(context);
            if (isStorageMounted(path)) {
                sExternalSdcardPublicPath = path;
            } else {
                sExternalSdcardPublicPath = null;
            }
        }
        if (TextUtils.isEmpty(sExternalPrimaryPublicPath)) {
            String path = getEmulatedPublicPath(context);
            if (isStorageMounted(path)) {
                sExternalPrimaryPublicPath = path;
            } else {
                sExternalPrimaryPublicPath = null;
            }
        }
        // Card path first, then primary, and either may be null.
        return new String[] {
            sExternalSdcardPublicPath, sExternalPrimaryPublicPath
        };
    }

    /**
     * 获取sdcard总空间
     */
    public static long getSdcardTotalSpace(Context context){
        // The public card path is tried before the private one. The result is 0 when neither is
        // mounted.
        final String path = getExternalSdcardPublicPath(context);
        if (path != null && isStorageMounted(path)){
            return getTotalSpace(new File(path));
        }
        final String path2 = getExternalSdcardPrivatePath(context);
        if (path2 != null && isStorageMounted(path2)){
            return getTotalSpace(new File(path2));
        }
        return 0;
    }

    public static long getUsableSpace(File path) {
        if (path != null && path.exists()) {
            return path.getUsableSpace();
        }
        return 0;
    }

    public static long getTotalSpace(File file) {
        if (file != null && file.exists()) {
            return file.getTotalSpace();
        }
        return 0;
    }

    @VisibleForTesting
    public static boolean isStorageMounted(String storagePath) {
        if (TextUtils.isEmpty(storagePath)) {
            return false;
        }
        File file = new File(storagePath);
        // A missing path or a plain file is reported as not mounted before any storage state is
        // queried.
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        String state;
        try {
            // If the per-file state query throws, the fallback uses the primary storage state only
            // when storagePath is exactly the primary directory; otherwise it reports unmounted.
            state = Environment.getExternalStorageState(file);
        } catch (Throwable e) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // 检查filePath和storagePath是否为同一个目录
            if (TextUtils.equals(filePath, storagePath)) {
                state = Environment.getExternalStorageState();
            } else {
                state = Environment.MEDIA_UNMOUNTED;
            }
        }
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 检查指定路径下能否创建和删除文件夹
     *
     * @return 可访问返回true
     */
    @VisibleForTesting
    public static boolean isStorageAccessed(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && file.isDirectory() && file.canWrite()) {
            // The probe folder name gets a trailing "1" until it is unused, for example ".tmpT",
            // then ".tmpT1", then ".tmpT11", where T is the current time in milliseconds. Success
            // requires mkdirs to work, and the folder is deleted again afterwards.
            File tmpDir = new File(path + File.separator + ".tmp" + System.currentTimeMillis());
            while (tmpDir.exists()) {
                tmpDir = new File(tmpDir.getAbsolutePath() + "1");
            }
            if (tmpDir.mkdirs()) {
                tmpDir.delete();
                return true;
            }
        }
        return false;
    }

    /**
     * @param path 要检查的sd卡路径
     * @return 可用的路径，没有可用的路径就返回null
     */
    @VisibleForTesting
    public static String checkPathAvailable(String path) {
        if (path == null) {
            return null;
        }
        // Both the mount check and the create-folder check must pass for the path to come back
        // unchanged.
        if (isStorageMounted(path) && isStorageAccessed(path)) {
            return path;
        }
        return null;
    }

    public static void resetPathCache() {
        // The public caches are left as they are, so only the private paths are recomputed on the
        // next read.
        sExternalPrimaryPrivatePath = null;
        sExternalSdcardPrivatePath = null;
    }
}
