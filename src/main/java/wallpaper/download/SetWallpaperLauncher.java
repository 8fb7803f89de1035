/*
 * A coroutine body that, once started in some scope, launches SetWallpaperJob as a child of that
 * scope and passes the listener, path and URL through unchanged.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Moves SetWallpaperJob onto the main dispatcher, since it starts activities and launches from
 * the activity's lifecycle scope.
 */
public final class SetWallpaperLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultListener $callback;
    public final String $filePath;
    public final String $url;
    /**
     * Set by create to the scope of the coroutine being started, which becomes the parent of the
     * launched job.
     */
    public Object L$0;
    
    public SetWallpaperLauncher(final ResultListener $callback, final String $filePath, final String $url, final Continuation continuation) {
        super(2, continuation);
        this.$callback = $callback;
        this.$filePath = $filePath;
        this.$url = $url;
    }
    
    @Override
    public final Continuation create(final Object l$0, final Continuation continuation) {
        final SetWallpaperLauncher setWallpaperLauncher = new SetWallpaperLauncher(this.$callback, this.$filePath, this.$url, continuation);
        setWallpaperLauncher.L$0 = l$0;
        return setWallpaperLauncher;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Unlike the notify jobs, invoke returns what invokeSuspend returns, which here is the
        // launched child Job rather than Unit.
        return ((SetWallpaperLauncher)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);
        final CoroutineScope scope = (CoroutineScope)this.L$0;
        // This dispatcher value is read but not used; the launch uses the main dispatcher.
        final CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // launch returns at once; SetWallpaperJob runs later on the main thread, and cancelling
        // the parent scope cancels it too.
        return BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SetWallpaperJob(this.$callback, this.$filePath, this.$url, null));
    }
}
