/*
 * Entry step of the choice path. It launches CheckModeAndNotifyCoroutine on the IO dispatcher with
 * the same manager, activity, path and waller. That coroutine calls setWallpaperStream and then
 * posts index 1 or 2 back to the main dispatcher in an ApplyWallpaperChoiceCoroutine. invoke
 * always creates a new instance through create, which records the scope used for that launch.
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

public final class LaunchChoiceCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppCompatActivity $activity;
    public final String $path;
    public final SettingWallpaperCallback $waller;
    /**
     * Holds the scope handed to create; invokeSuspend uses it as the launch parent.
     */
    public Object L$0;
    public final WallpaperSetManager this$0;

    public LaunchChoiceCoroutine(final WallpaperSetManager this$0, final AppCompatActivity $activity, final String $path, final SettingWallpaperCallback $waller, final Continuation continuation) {
        super(2, continuation);
        this.this$0 = this$0;
        this.$activity = $activity;
        this.$path = $path;
        this.$waller = $waller;
    }

    /**
     * Builds a copy with the same captured values and stores the scope so the later launch has a
     * parent.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final LaunchChoiceCoroutine launchChoiceCoroutine = new LaunchChoiceCoroutine(this.this$0, this.$activity, this.$path, this.$waller, continuation);
        launchChoiceCoroutine.L$0 = value;
        return launchChoiceCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((LaunchChoiceCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Any failure in the resume value is rethrown here, so no IO work is started.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // This returns right after scheduling. Wallpaper setting and the callback both happen
        // later, in the launched coroutines.
        BuildersKt.launch((CoroutineScope)this.L$0, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CheckModeAndNotifyCoroutine(this.this$0, this.$activity, this.$path, this.$waller, null));
        return Unit.INSTANCE;
    }
}
