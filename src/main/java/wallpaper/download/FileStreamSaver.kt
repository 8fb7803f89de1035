/*
 * Passes one full file path as both URL and filename to MediaEntryResolver, so the display name
 * comes from that path.
 */
package wallpaper.download

import kotlinx.coroutines.coroutineScope
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import java.io.FileInputStream

suspend fun FileStreamSaver(fullFilePathAndName:String, inputStream: FileInputStream?, watchFaceWallpaper: ResultListener) {
    coroutineScope { MediaEntryResolver(fullFilePathAndName, fullFilePathAndName, watchFaceWallpaper, inputStream!!) }
}
