/*
 * Finds or creates a MediaStore image entry for a URL's file name and hands it to UriStreamCopier,
 * which fills it from the stream. If WallpaperInfoManager reports the URL as already downloaded,
 * it looks up the existing entry by display name, reports its Uri on the main thread and returns
 * without writing. Otherwise it inserts a new entry with a MIME type taken from the extension. If
 * that insert fails, it deletes a matching row whose file is gone and inserts once more.
 */
package wallpaper.download

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import app.common.ImageUtils
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.util.Locale

/**
 * The url supplies both the display name, through fileNameFromUrl, and the downloaded check;
 * filename is only forwarded to parseOnlinePath.
 */
suspend fun CoroutineScope.MediaEntryResolver(url:String, filename:String?, watchFaceWallpaper: ResultListener, inputStream: InputStream)
{
    val path: String = ImageUtils.getPicturesDirectory()
    val name: String = ImageUtils.fileNameFromUrl(url)
    val resolver: ContentResolver = MyIconBaseApplication.getInstance().contentResolver

    if (WallpaperInfoManager.checkDownloaded(url)) {

        val where = MediaStore.Images.Media.DISPLAY_NAME + "=?"
        val selectionArgs = arrayOf(name)
        // Android Q and later query RELATIVE_PATH, older releases the DATA file path; only _ID is
        // actually read below.
        val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.RELATIVE_PATH)
        else
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA)
        val baseUri = MediaStore.Images.Media.getContentUri(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.VOLUME_EXTERNAL_PRIMARY
            else "external"
        )
        var newMedia: Uri? = null
        try {

            val cursor = resolver.query(baseUri, projection, where, selectionArgs, null)
            if (cursor != null) {
                val indexId: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                // When several rows share the name the last one read wins; with none, newMedia
                // stays null and no Uri is reported.
                while (cursor.moveToNext()) {
                    val imageId: Long = cursor.getLong(indexId)
                    newMedia = ContentUris.withAppendedId(baseUri, imageId)
                }
                cursor.close()
            }
        } catch (e: Exception) {
        }
        // Query failures are swallowed above, so a failed lookup only skips the Uri callback while
        // parseOnlinePath still runs.
        if (newMedia != null) {
            withContext(Dispatchers.Main) { wallpaper.download.NotifyFileUriCoroutine(watchFaceWallpaper, newMedia, null).invokeSuspend(Unit) }
        }

        WallpaperInfoManager.parseOnlinePath(url, filename, watchFaceWallpaper)

        return
    }

    var mime = "image/"

    // Case-insensitive suffix check: "Photo.PNG" gives image/png, "a.gif" gives image/gif, and
    // anything unrecognised, such as "a.webp", falls back to image/jpeg.
    mime += if (name.lowercase(Locale.getDefault()).endsWith("jpg") || name.lowercase(Locale.getDefault()).endsWith("jpeg"))
        "jpeg"
    else if (name.lowercase(Locale.getDefault()).endsWith("png"))
        "png"
    else if (name.lowercase(Locale.getDefault()).endsWith("gif"))
        "gif"
    else "jpeg"

    var uri: Uri? = null
    val values = ContentValues()
    val dateInSecs = System.currentTimeMillis() / 1000
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
    values.put(MediaStore.Images.Media.MIME_TYPE, mime)
    values.put(MediaStore.Images.Media.DATE_ADDED, dateInSecs)
    values.put(MediaStore.Images.Media.DATE_MODIFIED, dateInSecs)

    val selection: String
    val selectionArgs: Array<String>

    val baseUri = MediaStore.Images.Media.getContentUri(
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) "external"
        else MediaStore.VOLUME_EXTERNAL_PRIMARY
    )

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (!TextUtils.isEmpty(null)) {
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                ImageUtils.getRelativePicturesPath() + null + File.separator
            )
        } else {
            // On Q and later the provider places the file under this relative pictures path, so no
            // directory is created here.
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                ImageUtils.getRelativePicturesPath()
            )
        }
    } else {
        if (!ImageUtils.ensureDirectory(path)) {
            // No save directory: hand the stream over without a media entry
            coroutineScope { UriStreamCopier(null, watchFaceWallpaper, inputStream, url, filename) }
            return
        }
        values.put(MediaStore.Images.Media.DATA, path + File.separator + name)
    }

    uri = resolver.insert(baseUri, values)
    // On a failed insert, look for the row that blocks it: by display name on Q and later, and
    // before Q by a DATA LIKE pattern of % followed by the path and name.
    if (uri == null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = MediaStore.Images.Media.DISPLAY_NAME + "=?"
            selectionArgs = arrayOf(name)
        } else {
            selection =
                MediaStore.Images.Media.DATA + " like ?"
            selectionArgs = arrayOf(
                "%" + path
                        + File.separator + name
            )
        }

        try {
            val cursor = resolver.query(
                baseUri,
                arrayOf(
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA
                ),
                selection,
                selectionArgs,
                null
            )

            cursor.use {
                val indexId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val indexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // Only the first match is checked; if its file still exists on disk the row is
                // kept and uri stays null, so UriStreamCopier writes nothing.
                if (cursor.moveToFirst()) {
                    val pathstring = cursor.getString(indexData)
                    if (!ImageUtils.fileExists(pathstring)) {
                        val id = cursor.getLong(indexId)
                        val contentUri = ContentUris.withAppendedId(baseUri, id)
                        try {
                            // Deleting the orphaned row frees the name so the repeated insert with
                            // the same values can succeed; any failure leaves uri null.
                            resolver.delete(contentUri, null, null)
                            uri = resolver.insert(baseUri, values)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
    MyIconBaseApplication.getInstance().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(baseUri))
    // UriStreamCopier returns at once on a null uri, so only an obtained entry receives the
    // stream.
    coroutineScope { UriStreamCopier(uri, watchFaceWallpaper, inputStream, url, filename) }
}
