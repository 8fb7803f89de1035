/*
 * Saves a URL's stream through MediaEntryResolver with no filename; a null stream throws at the !!
 * check.
 */
package wallpaper.download

import kotlinx.coroutines.coroutineScope
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import java.io.InputStream

suspend fun StreamSaver(url: String, inputStream: InputStream?, watchFaceWallpaper: ResultListener) {
    coroutineScope { MediaEntryResolver(url, null, watchFaceWallpaper, inputStream!!) }
}
