package app.theme.widget;

import androidx.appcompat.app.AppCompatActivity;

import fenrolio.WallpaperSetListener;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Turns an uncaught coroutine failure into a DownloadResultFailCoroutine, so the listener gets
 * action(). With a null activity the failure is dropped, and the listener is never told.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final AppCompatActivity activity;
    public final LoadCallback callback;

    public CoroutineErrorHandler(AppCompatActivity activity, WallpaperSetListener loadCallback) {
        super(CoroutineExceptionHandler.Key);
        this.activity = activity;
        this.callback = loadCallback;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        AppCompatActivity activity = this.activity;
        if (activity != null) {
            bg.a_2.I(d6.b_2.E(activity), null, 0, new DownloadResultFailCoroutine(this.callback, null), 3);
        }
    }
}
