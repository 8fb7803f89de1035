/*
 * A coroutine body that passes a stored IOException to the listener's onFailure, the same pattern
 * as ExceptionNotifyJob but typed to I/O errors. Each start goes through create, which copies the
 * listener and the error into a new instance, and then invoke runs that instance once.
 */
package wallpaper.download;

import java.io.IOException;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class IoErrorNotifyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultListener $this_runCatching;
    public final IOException ioError;
    
    public IoErrorNotifyJob(final ResultListener $this_runCatching, final IOException ioError, final Continuation continuation) {
        super(2, continuation);
        this.$this_runCatching = $this_runCatching;
        this.ioError = ioError;
    }
    
    @Override
    public final Continuation create(final Object scope, final Continuation $completion) {
        return new IoErrorNotifyJob(this.$this_runCatching, this.ioError, $completion);
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final IoErrorNotifyJob ioErrorNotifyJob = (IoErrorNotifyJob)this.create(p1, (Continuation)p2);
        // invokeSuspend never suspends here, so its result is dropped and Unit is returned.
        ioErrorNotifyJob.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final ResultListener $this_runCatching = this.$this_runCatching;
        // A null listener makes the job a no-op that still completes normally.
        if ($this_runCatching != null) {
            $this_runCatching.onFailure(this.ioError);
        }
        return Unit.INSTANCE;
    }
}
