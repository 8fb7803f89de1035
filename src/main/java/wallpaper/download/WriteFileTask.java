/*
 * Runs FileSaver as a one-step coroutine. invoke builds a fresh task through create and starts it,
 * and invokeSuspend calls FileSaver once, passing the task itself as the continuation. label
 * records how far the task got, so a resumed task only checks its result for failure and then
 * finishes with Unit. The url, file, stream and listener are handed to FileSaver unchanged.
 */
package wallpaper.download;

import java.io.File;
import java.io.FileInputStream;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The IO part of WriteFileCoroutine: an earlier download kept in file is copied into the gallery
 * under the name taken from url, and set as wallpaper from file (FileSaver).
 */
public final class WriteFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final File file;
    public final FileInputStream stream;
    public final ResultListener listener;
    public int label;

    /**
     * The 2 passed to the superclass is the lambda's arity, matching the scope and continuation
     * that invoke receives.
     */
    public WriteFileTask(final String url, final File file, final FileInputStream stream, final ResultListener listener, final Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.file = file;
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The scope value is not kept, because FileSaver is called without one.
        final WriteFileTask task = new WriteFileTask(this.url, this.file, this.stream, this.listener, continuation);
        return task;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((WriteFileTask) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set before the call, so that if FileSaver suspends, the later resume
                // lands in case 1 instead of running FileSaver a second time.
                this.label = 1;
                // A COROUTINE_SUSPENDED result means FileSaver will finish later and resume this
                // task; any other result means it has already finished.
                if (FileSaverKt.FileSaver(this.url, this.file, this.stream, this.listener, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failure that FileSaver resumed with is rethrown here, so it reaches the caller
                // instead of passing as success.
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Any other label means the task was resumed without first being started through
                // invoke.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
