package wallpaper.download

import androidx.lifecycle.u0_2
import com.jaltatia.themeiconchanger.wallpaper.ResultListener

suspend fun UrlWallpaperSaver(url:String, watchFaceWallpaper: ResultListener)
{
    // Passes null as the second argument; no stream is passed.
    u0_2.d(
        url,
        null,
        watchFaceWallpaper
    )
}
