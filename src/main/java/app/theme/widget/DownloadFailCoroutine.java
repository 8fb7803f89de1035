/*
 * Runs on the main dispatcher, launched by SaveImagesCoroutine when there are no image paths. It
 * finishes in one step without suspending, following the usual create, invoke and invokeSuspend
 * cycle of a suspend lambda.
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
/**
 * Reports that no images were there to save. It logs under the "WidgetDownloadManager" tag, then
 * calls onFailure(). The log line is written even when the listener is null.
 */
public final class DownloadFailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadCallback callback;

    /**
     * The continuation is null when the lambda is first built for launch. create then makes the
     * copy that runs, bound to the continuation the launcher supplies.
     */
    public DownloadFailCoroutine(LoadCallback callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadFailCoroutine(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadFailCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Collections2.throwOnFailure(obj);

        LogHelper.log("WidgetDownloadManager", "download - fail");
        LoadCallback loadCallback = this.callback;
        // The listener is stored as LoadCallback but must be a WallpaperSetListener, or this cast
        // throws.
        if (loadCallback != null) {
            ((WallpaperSetListener) loadCallback).onFailure();
        }
        return Unit.INSTANCE;
    }
}
