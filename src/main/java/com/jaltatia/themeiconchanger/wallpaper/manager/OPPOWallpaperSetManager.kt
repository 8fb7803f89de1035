/*
 * Sets the lock wallpaper through the gallery's wallpaper activity, named by an explicit
 * component. Below API 24 the path becomes a content URI via FileHelper, and that activity is
 * started for a result under REQUEST_WALLPAPER_CODE. The callback gets UNCHECK once the launch
 * returns, or FAIL if it throws, for example when that component is not installed. From API 24 on,
 * SetLockWallpaperCoroutine runs in the activity's lifecycle scope instead.
 */
package com.jaltatia.themeiconchanger.wallpaper.manager

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jaltatia.themeiconchanger.tools.FileHelper
import kotlinx.coroutines.launch

class OPPOWallpaperSetManager : WallpaperSetManager(2) {
    private fun settingOppo(context: Activity, imageUri: Uri) {
        val cm = ComponentName("com.coloros.gallery3d", "com.oppo.gallery3d.app.Wallpaper")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(imageUri, "image/*")
        intent.putExtra("mimeType", "image/*")
        intent.component = cm
        context.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
    }

    override fun setLockWallpaper(
        act: AppCompatActivity,
        filePath: String,
        callback: SettingWallpaperCallback?
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val uriForFile = FileHelper.getUriForFile(act, filePath)
            try {
                settingOppo(act, uriForFile)
                // UNCHECK because starting the activity only opens the screen; whether the
                // wallpaper was applied is not known here.
                callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onLockWallpaperResult(SettingCallback.FAIL)
                return
            }
        }
        act.lifecycleScope.launch { SetLockWallpaperCoroutine(this@OPPOWallpaperSetManager, act, filePath, callback) }
    }
}
