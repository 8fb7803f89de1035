/*
 * Wraps one call to StreamSaver as a coroutine body. invoke makes a new instance bound to the
 * caller's continuation through create and starts it at label 0. invokeSuspend then either returns
 * the suspension marker or finishes with Unit.
 */
package wallpaper.download;

import java.io.InputStream;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The IO part of StreamSaveJob: a downloaded stream goes into the gallery under the name taken from
 * url, and the wallpaper is then set from there (StreamSaver).
 */
public final class Job extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final InputStream stream;
    public final ResultListener listener;
    /**
     * Resume point of invokeSuspend: 0 starts the save, and 1 means it has already been called;
     * other values are rejected.
     */
    public int label;

    public Job(final String url, final InputStream stream, final ResultListener listener, final Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        final Job task = new Job(this.url, this.stream, this.listener, continuation);
        return task;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((Job) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Advanced first, so resuming after a suspended StreamSaver goes straight to the
                // failure check.
                this.label = 1;
                // When StreamSaver finishes without suspending, control falls through to return
                // Unit at once.
                if (StreamSaverKt.StreamSaver(this.url, this.stream, this.listener, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // The saver's outcome arrives as result; a failure is thrown to whoever resumed
                // this coroutine.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
