package com.jaltatia.themeiconchanger.wallpaper

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.util.AppUtils.Companion.showCenteredToast
import com.jaltatia.themeiconchanger.R
import app.support.util.BatteryUtils

/**
 * Sets the home wallpaper off the main thread, toasts only on success, then hides the loading view.
 */
suspend inline fun WallpaperDetailActivity.setWallpaperOrLock(imageUrl: String) {
    val r = withContext(Dispatchers.IO) {
        BatteryUtils.setWallpaper(this@setWallpaperOrLock, imageUrl)
    }
    LogHelper.log(WallpaperDetailActivity.wi, "setWallpaperOrLock - wallpaper - result - $r")
    if (r) showCenteredToast(this@setWallpaperOrLock, getString(R.string.mi_str_set_wallpaper_suc))

    // Hiding the view on success or failure lets onClick accept taps again.
    mLoadingView.visibility = View.GONE
}
