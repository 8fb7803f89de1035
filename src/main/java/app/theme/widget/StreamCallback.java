/*
 * Handles a streamed theme download. On a response, it takes the body's byte stream and queues an
 * ImageApplyTask on the background executor with the theme name and listener. Network failures,
 * and any exception raised before the task is queued, end in onFailure() when a listener exists.
 */
package app.theme.widget;

import app.dispatch.ImageApplyTask;
import fenrolio.WallpaperSetListener;
import app.threading.BackgroundExecutor;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StreamCallback implements Callback {
    public final LoadCallback callback;
    public final ThemeManager themeManager;
    public final String themeName;

    /**
     * The listener arrives as a WallpaperSetListener and is kept as LoadCallback, so each
     * notification casts it back.
     */
    public StreamCallback(ThemeManager themeManager, String str, WallpaperSetListener loadCallback) {
        this.themeManager = themeManager;
        this.themeName = str;
        this.callback = loadCallback;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        LoadCallback result = this.callback;
        if (result != null) {
            Exception exception = (Exception) th;
            ((WallpaperSetListener) result).onFailure();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        LoadCallback callback = this.callback;
        // A null body makes byteStream() throw. Like any other exception before the task is
        // queued, it ends in onFailure() instead of escaping the callback.
        try {
            String themeName = this.themeName;
            InputStream byteStream = ((ResponseBody) response.body()).byteStream();
            // The open stream passes to ImageApplyTask and is not closed here. onResponse returns
            // once the task is queued.
            BackgroundExecutor.execute(new ImageApplyTask(themeName, byteStream, callback));
        } catch (Exception e) {
            if (callback != null) {
                ((WallpaperSetListener) callback).onFailure();
            }
        }
    }
}
