/*
 * Runs setWallpaperStream for the activity and path and maps its boolean to index 1 or 2. It then
 * launches ApplyWallpaperIndexCoroutine on the main dispatcher so the waller callback receives
 * that index. LaunchApplyCoroutine starts this body on the IO dispatcher, so along that path the
 * wallpaper call stays off the main thread. create stores the scope that parents the main-thread
 * launch.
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
import app.support.util.BatteryUtils;

public final class ResolveWallpaperModeCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppCompatActivity activity;
    /**
     * The scope given to create; the index callback is launched in it.
     */
    public Object L$0;
    public final String path;
    public final WallpaperSetManager this$0;
    public final SettingWallpaperCallback waller;

    public ResolveWallpaperModeCoroutine(final WallpaperSetManager this$0, final AppCompatActivity activity, final String path, final SettingWallpaperCallback waller, final Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
        this.activity = activity;
        this.path = path;
        this.waller = waller;
    }

    /**
     * Copies the manager, activity, path and waller and records the scope. invokeSuspend needs
     * that scope for its launch.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final ResolveWallpaperModeCoroutine resolveWallpaperModeCoroutine = new ResolveWallpaperModeCoroutine(this.this$0, this.activity, this.path, this.waller, continuation);
        resolveWallpaperModeCoroutine.L$0 = value;
        return resolveWallpaperModeCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((ResolveWallpaperModeCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows a failed resume value before the wallpaper is touched.
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope)this.L$0;
        // The result decides what the callback sees. For example, false makes
        // ApplyWallpaperIndexCoroutine call onResult(2) on the main dispatcher.
        final boolean lockSet = BatteryUtils.setWallpaperStream(this.activity, this.path);
        // The lock screen set gives index 1 (SUCCESS), a failure 2 (FAIL).
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ApplyWallpaperIndexCoroutine(this.waller, lockSet ? 1 : 2, null));
        return Unit.INSTANCE;
    }
}
