package com.jaltatia.themeiconchanger.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.wallpaper.manager.VIVOWallpaperSetManager;
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperInfoManager;
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperSetManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import wallpaper.download.SetWallpaperJob;

/**
 * The detail screen's listener of one wallpaper download: it shows the loading view while the
 * download runs, sets the downloaded file as home or lock wallpaper, and hides the view on failure.
 */
public final class ResultListener implements WallpaperInfoManager.DownloadListener {
    public final WallpaperDetailActivity activity;

    public ResultListener(final WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading view stays up until the wallpaper is set or the download fails; onClick ignores
     * taps meanwhile.
     */
    @Override
    public final void onStart() {
        activity.getMLoadingView().setVisibility(View.VISIBLE);
    }

    /**
     * A file saved at a path: it is set as home or lock wallpaper, by the button last tapped.
     */
    @Override
    public final void onSuccess(Object filePath) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SetWallpaperJob(this, (String) filePath, null, null));
    }

    /**
     * Logs the failure and hides the loading view, so the spinner does not stay up after an error.
     */
    @Override
    public final void onFailure(Exception exception) {
        LogHelper.logError("WallpaperInfoManager", "onFailure", exception);
        activity.getMLoadingView().setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        final WallpaperDetailActivity activity = this.activity;
        // Acts only when the last clicked view is the lock-wallpaper view; clicks from any other
        // view are ignored.
        if (Intrinsics.areEqual(activity.clickedView, activity.getMTvLockWallpaper())) {
            LogHelper.log("WallpaperInfoManager", "setWallpaperOrLock - lock - wallpaper");
            WallpaperSetManager setter = WallpaperSetManager.getInstance();
            WallpaperLockResultCallback callback = new WallpaperLockResultCallback(activity, 1);
            // Only vivo (vendor 3) sets the lock screen from a content URI; other vendors return
            // without calling the callback and set it from the file path instead.
            switch (setter.vendorId) {
                case 3:
                    // On API 29 and up the lock screen is set directly, reporting 3 when the call
                    // completes and 2 when it throws.
                    if (Build.VERSION.SDK_INT >= 29) {
                        try {
                            ((VIVOWallpaperSetManager) setter).setVivoLockWallpaper2(activity, fileUri);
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
                            // The flag lets the receiving app read fileUri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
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
