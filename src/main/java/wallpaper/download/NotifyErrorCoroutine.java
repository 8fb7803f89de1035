/*
 * Delivers an exception to a ResultListener's onFailure from inside a coroutine. Whichever
 * dispatcher launches it is where the callback runs. create copies the listener and error into a
 * fresh instance, and invoke runs that copy immediately.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyErrorCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Exception error;
    public final ResultListener listener;

    public NotifyErrorCoroutine(final ResultListener listener, final Exception error, final Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.error = error;
    }

    /**
     * The scope is ignored because nothing is launched from this body.
     */
    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new NotifyErrorCoroutine(this.listener, this.error, continuation);
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((NotifyErrorCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed resume value is thrown instead of being passed to the listener.
        ResultKt.throwOnFailure(o);
        // With no listener, the error is dropped and Unit is still returned.
        final ResultListener listener = this.listener;
        if (listener != null) {
            listener.onFailure(this.error);
        }
        return Unit.INSTANCE;
    }
}
