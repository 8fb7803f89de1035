/*
 * Saves a downloaded theme body under the ThemePack directory, can unzip it beside the saved
 * archive, and reports the result to the callback through BackgroundExecutor. A failure while
 * saving posts a TaggedRunnable carrying the exception and stops there, and a failure while
 * unzipping does the same. Success posts a CallbackRunnable with the final path.
 */
package app.theme.widget;

import app.common.ImageUtils;
import app.iconpack.TaggedRunnable;
import app.threading.BackgroundExecutor;
import app.util.AppUtils;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class ThemeDownloadTask implements Runnable {
    public final ResponseHandler owner;
    public final Response response;
    public final String name;
    public final boolean unzip;
    public final LoadCallback callback;

    public ThemeDownloadTask(ResponseHandler r, Response response, String str, boolean z, LoadCallback loadCallback) {
        this.owner = r;
        this.response = response;
        this.name = str;
        this.unzip = z;
        this.callback = loadCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InputStream stream = ((ResponseBody) this.response.body()).byteStream();
        String path;
        File file;
        try {
            // The target is the ThemePack directory joined with the stripped name; if anything
            // here throws there is no path yet, so the method returns right after reporting.
            String fileName = ThemeManager.stripNameSuffix(this.name);
            String dir = AppUtils.findMyIconFile("/ThemePack");
            path = ThemeManager.joinPath(dir, fileName, null);
            file = new File(path);
            ImageUtils.copyStreamToFile(stream, file);
        } catch (Exception e) {
            if (this.callback != null) {
                BackgroundExecutor.post(new TaggedRunnable(9, this.callback, e));
            }
            return;
        }
        try {
            // After unzipping into the archive's parent, the reported path becomes that parent
            // joined with the archive path stripped of ".zip".
            if (this.unzip) {
                String baseName = ThemeManager.stripNameSuffix(file.getAbsolutePath(), ".zip");
                String parent = file.getParent();
                ThemeManager.unzipTheme(file, parent);
                path = ThemeManager.joinPath(parent, baseName, null);
            }
            if (this.callback != null) {
                // Kind 1 passes the path to onSuccess, which needs the callback to be a
                // WallpaperSetListener.
                BackgroundExecutor.post(new CallbackRunnable(this.callback, path, 1));
            }
        } catch (Exception e) {
            if (this.callback != null) {
                BackgroundExecutor.post(new TaggedRunnable(9, this.callback, e));
            }
        }
    }
}
