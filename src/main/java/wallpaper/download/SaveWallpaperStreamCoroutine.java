/*
 * Launches a SaveWallpaperTask with the Uri, outer listener, stream, path and name, inside the
 * scope stored by create. EmptyCoroutineContext leaves the scope's dispatcher in place, so the
 * task runs wherever the caller's scope runs. The launched Job, not Unit, is this body's return
 * value.
 */
package wallpaper.download;

import android.net.Uri;
import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import java.io.InputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SaveWallpaperStreamCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String name;
    public final ResultListener outerListener;
    public final String path;
    public final InputStream stream;
    /**
     * Scope set by create; the save task inherits both its job and its dispatcher.
     */
    public Object L$0;
    public final Uri uri;

    /**
     * Callers must pass the Uri and outerListener before the stream, path and name. The fields are
     * assigned in a different order.
     */
    public SaveWallpaperStreamCoroutine(final Uri uri, final ResultListener outerListener, final InputStream stream, final String path, final String name, final Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
        this.stream = stream;
        this.path = path;
        this.name = name;
        this.outerListener = outerListener;
    }

    /**
     * Rebuilds the instance in constructor order with every captured value and records the scope
     * for invokeSuspend.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final SaveWallpaperStreamCoroutine saveWallpaperStreamCoroutine = new SaveWallpaperStreamCoroutine(this.uri, this.outerListener, this.stream, this.path, this.name, continuation);
        saveWallpaperStreamCoroutine.L$0 = value;
        return saveWallpaperStreamCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((SaveWallpaperStreamCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows a failed resume value before any task is started.
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope)this.L$0;
        // Scheduling is not awaited; the returned Job lets a caller track the save task.
        return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveWallpaperTask(this.uri, this.outerListener, this.stream, this.path, this.name, null));
    }
}
