package app.theme.widget;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

/**
 * Turns an uncaught coroutine failure into a DownloadResultFailCoroutine, so the listener gets
 * onFailure(). With a null activity the failure is dropped, and the listener is never told.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final AppCompatActivity activity;
    public final LoadCallback callback;

    public CoroutineErrorHandler(AppCompatActivity activity, LoadCallback loadCallback) {
        super(CoroutineExceptionHandler.Key);
        this.activity = activity;
        this.callback = loadCallback;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        AppCompatActivity activity = this.activity;
        if (activity != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadResultFailCoroutine(this.callback, null));
        }
    }
}
