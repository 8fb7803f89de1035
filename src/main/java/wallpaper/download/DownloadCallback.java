/*
 * Receives the Retrofit result of a download and passes the response body's stream, with filePath
 * and the listener, to a coroutine: CopyStreamCoroutine on API 29 and later, StreamSaveJob below
 * that. Both are launched in the activity's lifecycle scope, so they are cancelled when the
 * activity is destroyed. A failed call, a missing body and any exception while starting the work
 * are reported through the listener's onFailure, and a null listener receives nothing.
 */
package wallpaper.download;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

public final class DownloadCallback implements Callback {
    /**
     * Used both to check that the screen is still alive and as the owner of the lifecycle scope
     * the copy runs in.
     */
    public final AppCompatActivity activity;
    
    public final ResultListener callback;
    
    public final String filePath;
    
    public DownloadCallback(final AppCompatActivity activity, final ResultListener callback, final String filePath) {
        this.activity = activity;
        this.callback = callback;
        this.filePath = filePath;
    }
    
    @Override
    public final void onFailure(final Call call, final Throwable t) {
        final ResultListener callback = this.callback;
        if (callback != null) {
            callback.onFailure((Exception)t);
        }
    }
    
    @Override
    public final void onResponse(final Call obj, final Response response) {
        final ResultListener resultListener = this.callback;
        final AppCompatActivity activity = this.activity;
        // A destroyed or finishing activity drops the response without calling the listener, so
        // the caller gets no result at all in that case.
        if (activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            // Retrofit gives a null body for unsuccessful HTTP responses, so those end up in the
            // download-fail branch below.
            final ResponseBody responseBody = (ResponseBody)response.body();
            InputStream byteStream = null;
            if (responseBody != null) {
                byteStream = responseBody.byteStream();
            }
            if (byteStream != null) {
                final String filePath = this.filePath;
                final ResultListener callback = this.callback;
                // API 29 is Android 10; only the newer coroutine is given the activity, while both
                // get the same stream and listener.
                if (Build.VERSION.SDK_INT >= 29) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CopyStreamCoroutine(activity, filePath, callback, byteStream, null));
                }
                else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamSaveJob(filePath, byteStream, callback, null));
                }
            }
            else {
                // A missing body or stream is reported as an IllegalAccessException with the
                // message download-fail.
                if (resultListener != null) {
                    resultListener.onFailure(new IllegalAccessException("download-fail"));
                }
            }
        }
        catch (Exception ex) {
            if (resultListener != null) {
                resultListener.onFailure(ex);
            }
        }
    }
}
