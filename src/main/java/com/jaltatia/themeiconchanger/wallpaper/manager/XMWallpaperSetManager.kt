/*
 * Sets a Xiaomi wallpaper by opening the MIUI theme manager's wallpaper detail activity with a
 * content URI for the file. The callback hears UNCHECK once the launch call returns, or FAIL if
 * building or starting the intent throws.
 */
package com.jaltatia.themeiconchanger.wallpaper.manager

import android.content.ComponentName
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.jaltatia.themeiconchanger.tools.FileHelper

/**
 * Xiaomi setter: hands the image to the MIUI theme manager's wallpaper detail screen, whose result
 * the caller cannot check.
 */
class XMWallpaperSetManager : WallpaperSetManager(4) {

    override fun setLockWallpaper(
        act: AppCompatActivity,
        filePath: String,
        callback: SettingWallpaperCallback?
    ) {
        // Outside the try, so a failure to build the URI reaches the caller rather than the
        // callback.
        val uriForFile = FileHelper.getUriForFile(act, filePath)
        try {
            val cm = ComponentName(
                "com.android.thememanager",
                "com.android.thememanager.activity.WallpaperDetailActivity"
            )
            val intent = Intent("miui.intent.action.START_WALLPAPER_DETAIL")
            // Lets the theme manager read the content URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uriForFile, "image/*")
            intent.putExtra("mimeType", "image/*")
            intent.component = cm
            act.startActivityForResult(intent, REQUEST_WALLPAPER_CODE)
            // Reported right after the launch, before the user has done anything in the theme
            // manager.
            callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onLockWallpaperResult(SettingCallback.FAIL)
        }
    }
}
