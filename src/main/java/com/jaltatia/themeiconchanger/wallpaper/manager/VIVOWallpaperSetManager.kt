/*
 * Sets the lock wallpaper without a coroutine hand-off, through two overloads: one takes a content
 * URI directly, and the other first converts a file path with FileHelper and then takes the same
 * steps. On API 29 and later the image goes to the gallery's wallpaper activity by explicit
 * component and startActivityForResult, reporting UNCHECK on launch and FAIL if it throws. Below
 * API 29, an ACTION_ATTACH_DATA intent lets the user pick the app, and UNCHECK follows a
 * successful start.
 */
package com.jaltatia.themeiconchanger.wallpaper.manager

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.jaltatia.themeiconchanger.tools.FileHelper

class VIVOWallpaperSetManager : WallpaperSetManager(3) {
    /**
     * Lets startActivityForResult's exceptions escape, such as ActivityNotFoundException when the
     * component is missing; both setLockWallpaper overloads catch them and report FAIL. Any result
     * returns under REQUEST_WALLPAPER_CODE.
     */
    @Throws(Exception::class)
    fun setVivoLockWallpaper2(act: AppCompatActivity, fileUri: Uri) {
        val cm = ComponentName(
            "com.vivo.gallery",
            "com.android.gallery3d.app.Wallpaper"
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(fileUri, "image/*")
        intent.putExtra("mimeType", "image/*")
        intent.component = cm
        act.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
    }

    override fun setLockWallpaper(
        act: AppCompatActivity,
        fileUri: Uri,
        callback: SettingWallpaperCallback?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                setVivoLockWallpaper2(act, fileUri)
                callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
                return
            } catch (e: Exception) {
                callback?.onLockWallpaperResult(SettingCallback.FAIL)
                return
            }
        }
        try {
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
            intent.setDataAndType(fileUri, "image/*")
            intent.putExtra("mimeType", "image/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            act.startActivity(intent)
            callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
        } catch (e: Exception) {
        }
    }

    override fun setLockWallpaper(
        act: AppCompatActivity,
        filePath: String,
        callback: SettingWallpaperCallback?
    ) {
        // Converted before the version check, so both branches use the same URI; an exception from
        // this call leaves the method instead of reaching the callback.
        val uriForFile = FileHelper.getUriForFile(act, filePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                setVivoLockWallpaper2(act, uriForFile)
                callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
                return
            } catch (e: Exception) {
                callback?.onLockWallpaperResult(SettingCallback.FAIL)
                return
            }
        }
        try {
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
            intent.setDataAndType(uriForFile, "image/*")
            intent.putExtra("mimeType", "image/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            act.startActivity(intent)
            callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
        } catch (e: Exception) {
        }
    }
}
