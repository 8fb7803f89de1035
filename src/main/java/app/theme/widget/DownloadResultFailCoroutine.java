/*
 * Reports a failed download to the listener after logging "download - fail -result " under the
 * "WidgetDownloadManager" tag. CoroutineErrorHandler launches it in the activity's lifecycle scope
 * when a coroutine fails with an uncaught exception. It finishes in one step without suspending,
 * and it logs even when no listener was given.
 */
package app.theme.widget;

import app.jigsaw.util.Collections2;
import fenrolio.WallpaperSetListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class DownloadResultFailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadCallback callback;

    public DownloadResultFailCoroutine(LoadCallback loadCallback, Continuation continuation) {
        super(2, continuation);
        this.callback = loadCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadResultFailCoroutine(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadResultFailCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Collections2.throwOnFailure(obj);

        LogHelper.log("WidgetDownloadManager", "download - fail -result ");
        LoadCallback loadCallback = this.callback;
        // With a listener present, it must be a WallpaperSetListener, or the cast throws.
        if (loadCallback != null) {
            ((WallpaperSetListener) loadCallback).onFailure();
        }
        return Unit.INSTANCE;
    }
}
