package com.jaltatia.themeiconchanger.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import setter.DefaultWallpaperSetter;
import setter.WallpaperSetter;

public final class ResultListener {
    public final WallpaperDetailActivity activity;

    public ResultListener(final WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the failure and hides the loading view, so the spinner does not stay up after an error.
     */
    public final void handleFailure(Exception exception) {
        LogHelper.logError("WallpaperInfoManager", "onFailure", exception);
        int index = WallpaperDetailActivity.defaultIndex;
        activity.getLoadingView().setVisibility(8);
    }

    public final void setLockWallpaper(Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        final WallpaperDetailActivity activity = this.activity;
        // Acts only when the last clicked view is the lock-wallpaper view; clicks from any other
        // view are ignored.
        if (Intrinsics.areEqual(activity.clickedView, activity.getTvLockWallpaper())) {
            LogHelper.log("WallpaperInfoManager", "setWallpaperOrLock - lock - wallpaper");
            WallpaperSetter setter = WallpaperSetter.getInstance();
            WallpaperLockResultCallback callback = new WallpaperLockResultCallback(activity, 1);
            // Assumes the singleton is a DefaultWallpaperSetter, otherwise the cast throws. Only
            // mode 3 is handled; other modes return without calling the callback.
            switch (((DefaultWallpaperSetter) setter).mode) {
                case 3:
                    // On API 29 and up the lock screen is set directly, reporting 3 when the call
                    // completes and 2 when it throws.
                    if (Build.VERSION.SDK_INT >= 29) {
                        try {
                            DefaultWallpaperSetter.setLockScreen(activity, fileUri);
                            callback.onResult(3);
                        } catch (Exception e) {
                            callback.onResult(2);
                        }
                    } else {
                        try {
                            // Older versions hand the image to another app through ATTACH_DATA. An
                            // exception here is swallowed and the callback is not called.
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(fileUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                            // app read fileUri.
                            intent.addFlags(1);
                            activity.startActivity(intent);
                            callback.onResult(3);
                        } catch (Exception ignored) {}
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
