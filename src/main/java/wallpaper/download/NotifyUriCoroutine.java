/*
 * Calls a ResultListener's onSuccess with a Uri inside a coroutine, on the dispatcher that
 * launched it. create makes a copy holding the listener and Uri, and invoke immediately runs
 * invokeSuspend on that copy.
 */
package wallpaper.download;

import android.net.Uri;
import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyUriCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ResultListener listener;
    public final Uri uri;

    public NotifyUriCoroutine(final ResultListener listener, final Uri uri, final Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.uri = uri;
    }

    /**
     * Ignores the scope because this body starts no child coroutine.
     */
    @Override
    public final Continuation create(final Object o, final Continuation<?> continuation) {
        return new NotifyUriCoroutine(this.listener, this.uri, continuation);
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((NotifyUriCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Throws if resumed with a failure, so a failed resume never reaches onSuccess.
        ResultKt.throwOnFailure(o);
        // onSuccess runs only for a non-null listener.
        final ResultListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess(this.uri);
            return Unit.INSTANCE;
        }
        return null;
    }
}
