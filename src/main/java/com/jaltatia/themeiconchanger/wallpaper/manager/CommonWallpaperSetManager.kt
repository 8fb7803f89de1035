/*
 * Sets the lock wallpaper through the system's generic image handling. Below API 24 the file path
 * becomes a content URI via FileHelper, and an ACTION_ATTACH_DATA intent lets the user choose an
 * app to apply it. The callback gets UNCHECK as soon as the intent is sent, or FAIL if sending
 * throws. From API 24 on, the work goes to SetLockWallpaperCoroutine, launched in the activity's
 * lifecycle scope.
 */
package com.jaltatia.themeiconchanger.wallpaper.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jaltatia.themeiconchanger.tools.FileHelper
import kotlinx.coroutines.launch

class CommonWallpaperSetManager : WallpaperSetManager(0) {


    @Throws(Exception::class)
    private fun settingCommon(context: Activity, imageUri: Uri) {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
        intent.setDataAndType(imageUri, "image/*")
        intent.putExtra("mimeType", "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    override fun setLockWallpaper(
        act: AppCompatActivity,
        filePath: String,
        callback: SettingWallpaperCallback?
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val uriForFile = FileHelper.getUriForFile(act, filePath)
            try {
                settingCommon(act, uriForFile)
                callback?.onLockWallpaperResult(SettingCallback.UNCHECK)
                return
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onLockWallpaperResult(SettingCallback.FAIL)
                return
            }
        }
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        act.lifecycleScope.launch { SetLockWallpaperCoroutine(this@CommonWallpaperSetManager,act, filePath,callback) }
    }
}
