package wallpaper.download

import androidx.lifecycle.u0_2
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import java.io.FileInputStream

suspend fun FileStreamSaver(fullFilePathAndName:String, inputStream: FileInputStream?, watchFaceWallpaper: ResultListener) {
    // Passes the full path as both the first and second arguments.
    u0_2.c(fullFilePathAndName, fullFilePathAndName, inputStream, watchFaceWallpaper)
}
