/*
 * Starts a SaveFileTask for an InputStream with the given name, directory and result listener,
 * inside the scope recorded by create. Because it launches with EmptyCoroutineContext, the task
 * keeps the scope's own dispatcher instead of switching to another. Unlike the other launchers,
 * this body returns the launched Job rather than Unit.
 */
package wallpaper.download;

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

public final class SaveFileStreamCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $dir;
    public final String $name;
    public final ResultListener $resultListener;
    public final InputStream $stream;
    /**
     * Scope recorded by create; it is both the parent and the dispatcher source for the save task.
     */
    public Object L$0;

    /**
     * The parameter order differs from the field order. Callers must pass listener, stream, name
     * and then dir.
     */
    public SaveFileStreamCoroutine(final ResultListener $resultListener, final InputStream $stream, final String $name, final String $dir, final Continuation continuation) {
        super(2, continuation);
        this.$name = $name;
        this.$dir = $dir;
        this.$resultListener = $resultListener;
        this.$stream = $stream;
    }

    /**
     * Rebuilds the instance with the same four values in constructor order and stores the scope
     * for the launch.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final SaveFileStreamCoroutine saveFileStreamCoroutine = new SaveFileStreamCoroutine(this.$resultListener, this.$stream, this.$name, this.$dir, continuation);
        saveFileStreamCoroutine.L$0 = value;
        return saveFileStreamCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((SaveFileStreamCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed resume value is rethrown, so no save task is launched.
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope)this.L$0;
        // EmptyCoroutineContext adds nothing, so the task runs on whatever dispatcher the scope
        // already uses. The Job is returned as this body's result.
        return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFileTask(this.$resultListener, this.$stream, this.$name, this.$dir, null));
    }
}
