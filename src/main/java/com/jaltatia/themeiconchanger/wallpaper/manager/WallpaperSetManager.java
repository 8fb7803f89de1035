/*
 * Picks, once per process, a lock-screen wallpaper setter that matches the device name reported by
 * DeviceModelManager, and defines the calls and result types its subclasses share. getInstance
 * builds the singleton the first time it is called. Callers then pass an activity and an image
 * path or URI, and the outcome comes back through SettingWallpaperCallback as SUCCESS, FAIL or
 * UNCHECK. setLockWallpaperN is a shared route for API 24 and up: it writes the file through
 * BatteryUtils and returns the result directly instead of through a callback.
 */
package com.jaltatia.themeiconchanger.wallpaper.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import app.support.util.BatteryUtils;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 根据机型，将自定义的图片设置为系统锁屏壁纸
 */
public abstract class WallpaperSetManager {
    public static int REQUEST_WALLPAPER_CODE = 1001;

    /**
     * Which vendor's way of setting the lock screen this manager takes: 0 the system chooser,
     * 1 Huawei and Honor, 2 OPPO, 3 vivo, 4 Xiaomi.
     */
    public final int vendorId;

    protected WallpaperSetManager(int vendorId) {
        this.vendorId = vendorId;
    }

    private static WallpaperSetManager sInstance;
    public static WallpaperSetManager getInstance() {
        if (sInstance == null) {
            synchronized (WallpaperSetManager.class) {
                if (sInstance == null) {
                    // The device name is read only when the instance is first built, and every
                    // later call returns that same subclass. Names are matched exactly and
                    // case-sensitively. Two of the names lead to the same subclass, and any other
                    // value falls through to CommonWallpaperSetManager.
                    switch (DeviceModelManager.getModel().getDeviceName()) {
                        case "xiaomi":
                            sInstance = new XMWallpaperSetManager();
                            break;
                        case "vivo":
                            sInstance = new VIVOWallpaperSetManager();
                            break;
                        case "oppo":
                            sInstance = new OPPOWallpaperSetManager();
                            break;
                        case "honor":
                        case "huawei":
                            sInstance = new HWWallpaperSetManager();
                            break;
                        default:
                            sInstance = new CommonWallpaperSetManager();
                            break;
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置锁屏壁纸
     * @param uri 位图资源的URI
     */
    public void setLockWallpaper(@NotNull AppCompatActivity activity, @NotNull Uri uri, SettingWallpaperCallback callback) {
    }

    /**
     * Callers must run this on a worker thread, not the main thread. Each subclass supplies its
     * own way of setting the wallpaper and reports the outcome through the callback.
     */
    @WorkerThread
    public abstract void setLockWallpaper(@NotNull AppCompatActivity activity, @NotNull String filePath, SettingWallpaperCallback callback);

    /**
     * 设置锁屏壁纸
     * @param filePath 位图资源的filePath
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public SettingCallback setLockWallpaperN(@NotNull Context context, @NotNull String filePath) {
        // The context must really be an AppCompatActivity, or the cast throws ClassCastException
        // before anything is written. A true result maps to SUCCESS and false maps to FAIL, so
        // this method never returns UNCHECK.
        boolean isSuccess = BatteryUtils.setWallpaperStream((AppCompatActivity) context, filePath);
        if (isSuccess) {
            return SettingCallback.SUCCESS;
        } else {
            return SettingCallback.FAIL;
        }
    }

    public enum SettingCallback {
        SUCCESS,FAIL,UNCHECK;
    }

    public interface SettingWallpaperCallback {
        void onLockWallpaperResult(SettingCallback resultCallback);
    }
}
