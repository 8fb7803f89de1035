package wallpaper.download

import androidx.lifecycle.u0_2
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import java.io.File
import java.io.FileInputStream

suspend fun FileSaver(url:String, destinationfile: File, inputStream: FileInputStream?, watchFaceWallpaper: ResultListener) {
    // Passes the file's absolute path, not the url, as the second argument.
    u0_2.c(
        url,
        destinationfile.absolutePath, inputStream, watchFaceWallpaper
    )
}
