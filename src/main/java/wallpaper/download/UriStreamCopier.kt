/*
 * Copies an input stream into a MediaStore Uri, then finalizes the entry and reports it. The copy
 * runs in 2048-byte chunks while counting bytes; on failure an error callback is queued on the
 * main thread and finalization is skipped. On success the entry is marked not pending on Q and
 * later, or given its size and rescanned before Q. The Uri is then reported on the main thread
 * before parseOnlinePath runs.
 */
package wallpaper.download

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * fileName receives the URL and filePathAndName the optional path; both go unchanged to
 * parseOnlinePath.
 */
suspend fun CoroutineScope.UriStreamCopier(
    saveFileUri: Uri?, watchFaceWallpaper: ResultListener, inputStream: InputStream, fileName:String, filePathAndName:String?) {
        inputStream.also { iStream->

            if (saveFileUri == null) return
            val byteArray = ByteArray(2048)
            var n: Int
            var outputStream: OutputStream? = null
            // bc totals the bytes written: 5000 bytes arriving as reads of 2048, 2048 and 904 give
            // 5000.
            var bc = 0L
            var copyFailed = false
            try {
                outputStream = MyIconBaseApplication.getInstance().getContentResolver().openOutputStream(saveFileUri)
                // If the resolver returns no output stream, nothing is copied, bc stays 0, and
                // finalization below still runs.
                if (outputStream != null) {
                    while (iStream.read(byteArray).also { n = it } != -1) {
                        outputStream.write(byteArray, 0, n)
                        bc += n.toLong()
                    }
                    outputStream.flush()
                }
            } catch (e: Exception) {
                // launch queues the error callback without waiting; after a failed copy the finally
                // block only closes the streams and neither finalizes the entry nor reports the Uri.
                copyFailed = true
                launch(Dispatchers.Main) {
                    wallpaper.download.NotifyErrorCoroutine(
                        watchFaceWallpaper,
                        e,
                        null
                    ).invokeSuspend(Unit)
                }
            } finally {
                // Closing sits in finally, so it happens after success or failure; a close error
                // is reported but does not stop finalization.
                try {
                    iStream.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    launch(Dispatchers.Main) {
                        wallpaper.download.NotifyIoErrorCoroutine(
                            watchFaceWallpaper,
                            e,
                            null
                        ).invokeSuspend(Unit)
                    }
                }
                if (copyFailed) return
                val ctv = ContentValues()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ctv.put(MediaStore.Images.Media.IS_PENDING, 0)
                    MyIconBaseApplication.getInstance().getContentResolver()
                        .update(saveFileUri, ctv, null, null)
                } else {
                    // Size is written only when bytes were counted; with bc at 0 the update
                    // carries empty values.
                    if (bc != 0L) {
                        ctv.put(MediaStore.Images.Media.SIZE, bc)
                    }
                    MyIconBaseApplication.getInstance().getContentResolver()
                        .update(saveFileUri, ctv, null, null)
                    MyIconBaseApplication.getInstance().sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            saveFileUri
                        )
                    )
                }
                // withContext waits for the Uri callback to finish on the main thread before
                // parseOnlinePath is called.
                withContext(Dispatchers.Main) {
                    wallpaper.download.NotifyUriCoroutine(
                        watchFaceWallpaper,
                        saveFileUri,
                        null
                    ).invokeSuspend(Unit)
                }
                WallpaperInfoManager.parseOnlinePath(fileName, filePathAndName, watchFaceWallpaper)
            }
    }
}
