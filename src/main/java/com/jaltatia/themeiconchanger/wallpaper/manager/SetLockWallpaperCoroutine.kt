package com.jaltatia.themeiconchanger.wallpaper.manager

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The N-and-later path of the vendor managers' setLockWallpaper: the manager's setLockWallpaperN
 * writes the file off the main thread, and its SUCCESS or FAIL reaches the callback back on the
 * caller's dispatcher.
 */
suspend fun SetLockWallpaperCoroutine(
    manager: WallpaperSetManager,
    context: Context,
    filePath: String,
    callback: WallpaperSetManager.SettingWallpaperCallback?
) {
    // The write runs on the IO pool while this call suspends until it returns.
    val result = withContext(Dispatchers.IO) { manager.setLockWallpaperN(context, filePath) }
    // withContext returns to the caller's dispatcher first, so the callback runs there; with a
    // null callback the result is dropped.
    callback?.onLockWallpaperResult(result)
}
