/*
 * Hands a URL's stream, together with the destination file's absolute path, to MediaEntryResolver
 * inside a new coroutine scope.
 */
package wallpaper.download

import kotlinx.coroutines.coroutineScope
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import java.io.File
import java.io.FileInputStream

suspend fun FileSaver(url:String, destinationfile: File, inputStream: FileInputStream?, watchFaceWallpaper: ResultListener) {
    coroutineScope {
        MediaEntryResolver(
            url,
            destinationfile.absolutePath, watchFaceWallpaper, inputStream!!
        )
    }
}
