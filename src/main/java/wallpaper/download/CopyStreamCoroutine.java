/*
 * Hands a stream copy to the IO dispatcher. It launches a CopyStreamTask with the same activity,
 * path, result listener and InputStream. The task is launched in the scope that create stored, and
 * invoke creates and runs a fresh instance straight away, so the task is a child of the scope
 * passed to invoke.
 */
package wallpaper.download;

import androidx.appcompat.app.AppCompatActivity;
import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import java.io.InputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CopyStreamCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppCompatActivity $activity;
    public final String $path;
    public final ResultListener $resultListener;
    public final InputStream $stream;
    /**
     * Scope recorded by create; it is read only by invokeSuspend.
     */
    public Object L$0;

    public CopyStreamCoroutine(final AppCompatActivity $activity, final String $path, final ResultListener $resultListener, final InputStream $stream, final Continuation continuation) {
        super(2, continuation);
        this.$activity = $activity;
        this.$path = $path;
        this.$resultListener = $resultListener;
        this.$stream = $stream;
    }

    /**
     * Rebuilds the instance with every captured value and keeps the scope. Without that scope,
     * invokeSuspend could not launch the copy.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final CopyStreamCoroutine copyStreamCoroutine = new CopyStreamCoroutine(this.$activity, this.$path, this.$resultListener, this.$stream, continuation);
        copyStreamCoroutine.L$0 = value;
        return copyStreamCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((CopyStreamCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Rethrows a failed resume value, then starts the copy on Dispatchers.getIO(). The caller's
     * thread is never used for the copy itself.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // The launch is not awaited, so this Unit result is returned whether or not the stream
        // copy later succeeds.
        BuildersKt.launch((CoroutineScope)this.L$0, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CopyStreamTask(this.$activity, this.$path, this.$resultListener, this.$stream, null));
        return Unit.INSTANCE;
    }
}
