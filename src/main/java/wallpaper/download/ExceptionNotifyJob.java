/*
 * A coroutine body that hands a stored Exception to the listener's onFailure. For each start,
 * create copies the listener and the error into a new instance, invoke runs that copy once and
 * ignores its return value, and invokeSuspend makes the single call.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ExceptionNotifyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultListener $this_runCatching;
    /**
     * Passed unchanged to onFailure; the constructor does not check it for null.
     */
    public final Exception error;
    
    public ExceptionNotifyJob(final ResultListener $this_runCatching, final Exception error, final Continuation continuation) {
        super(2, continuation);
        this.$this_runCatching = $this_runCatching;
        this.error = error;
    }
    
    @Override
    public final Continuation create(final Object scope, final Continuation $completion) {
        return new ExceptionNotifyJob(this.$this_runCatching, this.error, $completion);
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final ExceptionNotifyJob exceptionNotifyJob = (ExceptionNotifyJob)this.create(p1, (Continuation)p2);
        exceptionNotifyJob.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows a failure the coroutine was resumed with; no suspension point follows, so the
        // body finishes in one pass.
        ResultKt.throwOnFailure(o);
        final ResultListener $this_runCatching = this.$this_runCatching;
        if ($this_runCatching != null) {
            $this_runCatching.onFailure(this.error);
        }
        return Unit.INSTANCE;
    }
}
