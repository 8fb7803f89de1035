/*
 * Reports an IOException to a ResultListener's onFailure from within a coroutine, on whatever
 * dispatcher launched it. create makes a fresh instance holding the listener and error, and invoke
 * runs it straight away.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import java.io.IOException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyIoErrorCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final IOException error;
    public final ResultListener listener;

    public NotifyIoErrorCoroutine(final ResultListener listener, final IOException error, final Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.error = error;
    }

    /**
     * Copies listener and error into a new instance. The scope is not kept because no child
     * coroutine is started.
     */
    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new NotifyIoErrorCoroutine(this.listener, this.error, continuation);
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((NotifyIoErrorCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The IOException is widened to Exception to fit the listener's onFailure signature.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed resume value is rethrown here rather than forwarded to the listener.
        ResultKt.throwOnFailure(o);
        // If no listener was given, the IOException goes nowhere and the body still returns Unit.
        final ResultListener listener = this.listener;
        if (listener != null) {
            listener.onFailure((Exception)this.error);
        }
        return Unit.INSTANCE;
    }
}
