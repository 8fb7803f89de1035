/*
 * The response is checked in a fixed order: null, unsuccessful status, then missing body. The
 * first check that applies ends in onFailure() and a return. The theme name, the shouldSave flag
 * and the listener are carried unchanged from the constructor into the ThemeDownloadTask.
 */
package app.theme.widget;

import fenrolio.WallpaperSetListener;
import app.threading.BackgroundExecutor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a theme download. Failures reach the listener through onFailure(). A successful
 * response with a body is handed to ThemeDownloadTask on the background executor.
 */
public final class ResponseHandler implements Callback {
    public final ThemeManager themeManager;
    public final LoadCallback callback;
    public final String themeName;
    public final boolean shouldSave;

    /**
     * The listener arrives as a WallpaperSetListener and is kept as LoadCallback, so each
     * notification casts it back. shouldSave is true for every handler made here.
     */
    public ResponseHandler(ThemeManager themeManager, WallpaperSetListener callback, String themeName) {
        this.themeManager = themeManager;
        this.callback = callback;
        this.themeName = themeName;
        this.shouldSave = true;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        LoadCallback result = this.callback;
        if (result != null) {
            new RuntimeException(t);
            ((WallpaperSetListener) result).onFailure();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        LoadCallback callback = this.callback;
        if (response == null) {
            if (callback != null) {
                new RuntimeException("response is null");
                ((WallpaperSetListener) callback).onFailure();
            }
            return;
        }
        if (!response.isSuccessful() && callback != null) {
            new RuntimeException("code:" + response.code() + ",msg:" + response.message());
            ((WallpaperSetListener) callback).onFailure();
            return;
        }
        if (response.body() == null && callback != null) {
            new RuntimeException("response.body is null");
            ((WallpaperSetListener) callback).onFailure();
            return;
        }

        String themeName = this.themeName;
        boolean shouldSave = this.shouldSave;
        LoadCallback taskCallback = this.callback;
        // The task gets this handler, the whole response, the theme name, shouldSave and the
        // listener. onResponse returns as soon as the task is queued, without waiting for it.
        BackgroundExecutor.execute(new ThemeDownloadTask(this, response, themeName, shouldSave, taskCallback));
    }
}
