/*
 * Turns a lock-wallpaper outcome into feedback on the detail screen: it hides the loading view,
 * logs the outcome by name, and on success shows a centered toast. The manager reports through
 * onLockWallpaperResult, which shifts the enum ordinal to a 1-based code. ResultListener calls
 * onResult directly with a code. The mode field selects a branch, and both branches run the same
 * steps.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import android.view.View;
import com.jaltatia.themeiconchanger.R;

import kotlin.jvm.internal.Intrinsics;
import util2.Converters;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperSetManager;
import app.util.AppUtils;

public final class WallpaperLockResultCallback implements WallpaperSetManager.SettingWallpaperCallback {
    public final int mode;
    public final WallpaperDetailActivity activity;

    public WallpaperLockResultCallback(WallpaperDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The manager's result as its code: SUCCESS 1, FAIL 2, UNCHECK 3.
     */
    @Override
    public final void onLockWallpaperResult(WallpaperSetManager.SettingCallback resultCallback) {
        // For example, ordinal 0 becomes code 1, the only code that shows the toast.
        onResult(resultCallback.ordinal() + 1);
    }

    /**
     * Any code other than 1 only hides the loading view and logs the code's name.
     */
    public final void onResult(int result) {
        int mode = this.mode;
        WallpaperDetailActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getMLoadingView().setVisibility(View.GONE);
                LogHelper.log("WallpaperInfoManager",
                        "setWallpaperOrLock - lock - wallpaper - result - ".concat(Converters.checkResultName(result)));
                if (result == 1) {
                    String string = activity.getString(R.string.mi_str_set_lock_wallpaper_suc);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mi_str_set_lock_wallpaper_suc)");
                    AppUtils.showCenteredToast(activity, string);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getMLoadingView().setVisibility(View.GONE);
                LogHelper.log("WallpaperInfoManager",
                        "setWallpaperOrLock - lock - wallpaper - result - ".concat(Converters.checkResultName(result)));
                if (result == 1) {
                    String string = activity.getString(R.string.mi_str_set_lock_wallpaper_suc);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mi_str_set_lock_wallpaper_suc)");
                    AppUtils.showCenteredToast(activity, string);
                }
                return;
            }
        }
    }
}
