/*
 * Skips any stream or media entry and passes the URL, with no filename, straight to
 * WallpaperInfoManager.parseOnlinePath.
 */
package wallpaper.download

import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperInfoManager
import com.jaltatia.themeiconchanger.wallpaper.ResultListener

suspend fun UrlWallpaperSaver(url:String, watchFaceWallpaper: ResultListener)
{
    WallpaperInfoManager.parseOnlinePath(
        url,
        null,
        watchFaceWallpaper
    )
}
