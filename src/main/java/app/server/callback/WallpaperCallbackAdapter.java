/*
 * Turns the result of a Retrofit wallpaper request into tasks posted through BackgroundExecutor
 * for a WallpaperHandler, each carrying the timestamp given at construction. A network failure
 * posts one error task that also finishes the handler. A response posts a result task or an error
 * task, then a completion task that calls onFinish.
 */
package app.server.callback;

import com.applovin.impl.ow;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import app.util.AppUtils;

import app.threading.BackgroundExecutor;

import request.WallpaperHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WallpaperCallbackAdapter implements Callback {

    public final WallpaperHandler target;

    public final long timestamp;

    public WallpaperCallbackAdapter(WallpaperHandler handler, long timestamp) {
        this.target = handler;
        this.timestamp = timestamp;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        ServerDataException error = AppUtils.newServerDataException(4096, "getWallPaper is throwable", th);
        WallpaperHandler handler = this.target;
        long timestamp = this.timestamp;
        // Kind 1 is used because no completion task follows on this path. It both refreshes the
        // wallpapers and calls onFinish.
        BackgroundExecutor.post(new WallpaperErrorRunnable(handler, timestamp, error, 1));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // the completion task's variant records how the response ended
        boolean failed = false;
        try {
            try {
                String result = AppUtils.parseApiResponse("getWallPaper", response);
                WallpaperHandler handler = this.target;
                long timestamp = this.timestamp;
                // A successful body is posted to the main thread as a task of variant 4 together with the
                // handler and timestamp.
                BackgroundExecutor.post(new ow(handler, timestamp, result, 4));
            } catch (ServerDataException e) {
                WallpaperHandler handler2 = this.target;
                long timestamp2 = this.timestamp;
                // Kind 0 only refreshes. The completion task posted after the try calls onFinish.
                BackgroundExecutor.post(new WallpaperErrorRunnable(handler2, timestamp2, e, 0));
                failed = true;
            }
        } catch (Throwable th) {
            // Posted before rethrowing, so the handler still finishes when something other than a
            // ServerDataException escapes.
            BackgroundExecutor.post(new WallpaperTaskRunnable(this.target, this.timestamp, 2));
            throw th;
        }
        BackgroundExecutor.post(new WallpaperTaskRunnable(this.target, this.timestamp, failed ? 1 : 0));
    }
}
