package wallpaper.download

import androidx.lifecycle.u0_2
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import java.io.InputStream

suspend fun StreamSaver(url: String, inputStream: InputStream?, watchFaceWallpaper: ResultListener) {
    // Same call shape as FileSaver, but with null as the second argument.
    u0_2.c(url, null, inputStream, watchFaceWallpaper)
}
