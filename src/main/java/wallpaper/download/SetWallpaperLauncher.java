package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import lg.l0_2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Moves SetWallpaperJob onto the dispatcher qg.s_2.a, since it starts activities and launches from
 * the activity's lifecycle scope.
 */
public final class SetWallpaperLauncher extends SuspendLambda implements Function2 {
    public final ResultListener $callback;
    public final String $filePath;
    public final String $url;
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
        // Unlike the other jobs here, the launched job handle is returned instead of Unit.
        return ((SetWallpaperLauncher)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object obj) {
        eh.a_2.N(obj);
        final CoroutineScope scope = (CoroutineScope)this.L$0;
        // This dispatcher value is read but not used; the launch uses qg.s_2.a.
        final rg.d_2 dispatcher = l0_2.a;
        return bg.a_2.I(scope, qg.s_2.a, 0, new SetWallpaperJob(this.$callback, this.$filePath, this.$url, null), 2);
    }
}
