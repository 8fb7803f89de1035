/*
 * Entry step of the path that goes through LaunchModeCheckCoroutine. It launches
 * LaunchModeCheckCoroutine on the IO dispatcher with the same manager, activity, path and waller.
 * That coroutine sets the wallpaper and reports back on the main dispatcher through
 * ApplyWallpaperResultCoroutine. create records the scope, and invoke runs a fresh instance at
 * once, so the IO work is a child of the scope passed to invoke.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperSetManager;
import com.jaltatia.themeiconchanger.wallpaper.manager.WallpaperSetManager.SettingWallpaperCallback;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LaunchPermissionCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppCompatActivity activity;
    /**
     * Scope saved by create and used as the parent of the IO launch.
     */
    public Object L$0;
    public final String path;
    public final WallpaperSetManager this$0;
    public final SettingWallpaperCallback waller;

    public LaunchPermissionCoroutine(final WallpaperSetManager this$0, final AppCompatActivity activity, final String path, final SettingWallpaperCallback waller, final Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
        this.activity = activity;
        this.path = path;
        this.waller = waller;
    }

    /**
     * Makes a new instance holding the same four values plus the scope. Without the scope,
     * invokeSuspend would have nothing to launch into.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final LaunchPermissionCoroutine launchPermissionCoroutine = new LaunchPermissionCoroutine(this.this$0, this.activity, this.path, this.waller, continuation);
        launchPermissionCoroutine.L$0 = value;
        return launchPermissionCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((LaunchPermissionCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // Only schedules the work; this body's Unit returns before the wallpaper is set or the
        // callback fires.
        BuildersKt.launch((CoroutineScope)this.L$0, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LaunchModeCheckCoroutine(this.this$0, this.activity, this.path, this.waller, null));
        return Unit.INSTANCE;
    }
}
