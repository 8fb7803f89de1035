/*
 * Coroutine body that hands a wallpaper result index back to a SettingWallpaperCallback. It does
 * this by casting the callback to WallpaperLockResultCallback and calling onResult.
 * ResolveWallpaperModeCoroutine launches it on the main dispatcher once setWallpaperStream
 * returns. For example, a false result arrives here as index 2 and is passed to onResult
 * unchanged. create makes a fresh copy of the callback and index for each run.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperSetManager.SettingWallpaperCallback;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperLockResultCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyWallpaperIndexCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int index;
    public final SettingWallpaperCallback this$0;

    public ApplyWallpaperIndexCoroutine(final SettingWallpaperCallback wallpaperTarget, final int index, final Continuation continuation) {
        // Arity 2 matches invoke's scope and continuation parameters.
        super(2, continuation);
        this.this$0 = wallpaperTarget;
        this.index = index;
    }

    /**
     * Builds an independent instance with the same callback and index. The scope value is dropped
     * because nothing is launched from here.
     */
    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new ApplyWallpaperIndexCoroutine(this.this$0, this.index, continuation);
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((ApplyWallpaperIndexCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Throws if the resume value carries a failure; otherwise that value is not used.
        ResultKt.throwOnFailure(o);
        // When this callback is null, onResult is not called and Unit is returned all the same.
        final SettingWallpaperCallback target = this.this$0;
        // The target is cast to WallpaperLockResultCallback, so it must be one or the cast
        // fails.
        if (target != null) {
            ((WallpaperLockResultCallback) target).onResult(this.index);
        }
        return Unit.INSTANCE;
    }
}
