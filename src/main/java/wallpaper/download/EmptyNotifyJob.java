/*
 * A coroutine body that tells the captured listener the work ended with no error. For each start,
 * create clones it with the caller's continuation, invoke runs that clone once, and invokeSuspend
 * makes the single call.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Reports success to the listener: a null exception passed to onFailure means no error occurred.
 */
public final class EmptyNotifyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultListener $this_runCatching;
    
    public EmptyNotifyJob(final ResultListener $this_runCatching, final Continuation continuation) {
        super(2, continuation);
        this.$this_runCatching = $this_runCatching;
    }
    
    @Override
    public final Continuation create(final Object scope, final Continuation $completion) {
        // Each start gets a fresh instance that shares the listener but owns its own continuation.
        return new EmptyNotifyJob(this.$this_runCatching, $completion);
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final EmptyNotifyJob emptyNotifyJob = (EmptyNotifyJob)this.create(p1, (Continuation)p2);
        emptyNotifyJob.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the coroutine was resumed with a failed Result, so the listener is not
        // called in that case.
        ResultKt.throwOnFailure(o);
        final ResultListener $this_runCatching = this.$this_runCatching;
        if ($this_runCatching != null) {
            $this_runCatching.onFailure(null);
        }
        return Unit.INSTANCE;
    }
}
