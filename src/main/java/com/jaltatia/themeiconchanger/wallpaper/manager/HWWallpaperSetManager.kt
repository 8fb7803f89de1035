/*
 * Sets the lock wallpaper by opening a system wallpaper screen named by an explicit component.
 * Below API 24 the path is turned into a content URI and sent first to the theme manager's
 * wallpaper activity. If that launch throws, it goes to the gallery's wallpaper activity instead.
 * UNCHECK is reported once either launch succeeds, and FAIL only after both throw. From API 24 on,
 * the work is handed to SetLockWallpaperCoroutine in the activity's lifecycle scope.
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

class HWWallpaperSetManager : WallpaperSetManager(1) {
    private fun settingHuawei1(context: Activity, imageUri: Uri) {
        val cm = ComponentName(
            "com.huawei.android.thememanager",
            "com.huawei.android.thememanager.wallpaper.WallpaperMainActivity"
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(imageUri, "image/*")
        intent.putExtra("mimeType", "image/*")
        // Because the component is explicit, a target that is not installed makes
        // startActivityForResult throw ActivityNotFoundException instead of showing a chooser,
        // which is what lets setLockWallpaper fall back; a result comes back to the activity under
        // REQUEST_WALLPAPER_CODE.
        intent.component = cm
        context.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
    }

    private fun settingHuawei2(context: Activity, imageUri: Uri) {
        val cm = ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper")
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
                settingHuawei1(act, uriForFile)
                callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                // The first exception is only printed; this second attempt alone decides between
                // UNCHECK and FAIL.
                try {
                    settingHuawei2(act, uriForFile)
                    callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    callback?.onLockWallpaperResult(SettingCallback.FAIL)
                }
            }
        } else {
            act.lifecycleScope.launch { SetLockWallpaperCoroutine(this@HWWallpaperSetManager, act, filePath, callback) }
        }
    }
}
