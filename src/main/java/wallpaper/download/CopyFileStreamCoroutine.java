/*
 * Hands a file copy to the IO dispatcher. It launches a CopyFileTask with the same path,
 * FileInputStream and result listener, inside the scope that create recorded. invoke builds a
 * fresh instance through create and runs it at once, so the task becomes a child of the scope
 * passed to invoke.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import java.io.FileInputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CopyFileStreamCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FileInputStream $file;
    public final String $path;
    public final ResultListener $resultListener;
    /**
     * Set only by create. Because invoke always goes through create, invokeSuspend sees the scope
     * that was passed to invoke.
     */
    public Object L$0;

    public CopyFileStreamCoroutine(final String $path, final FileInputStream $file, final ResultListener $resultListener, final Continuation continuation) {
        super(2, continuation);
        this.$path = $path;
        this.$file = $file;
        this.$resultListener = $resultListener;
    }

    /**
     * Copies path, stream and listener into a new instance and records the scope for the later
     * launch.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final CopyFileStreamCoroutine copyFileStreamCoroutine = new CopyFileStreamCoroutine(this.$path, this.$file, this.$resultListener, continuation);
        copyFileStreamCoroutine.L$0 = value;
        return copyFileStreamCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((CopyFileStreamCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed resume value is rethrown here, so no copy task is launched.
        ResultKt.throwOnFailure(o);
        // launch returns at once, so this body ends with Unit before the copy runs. Its Unit says
        // nothing about whether the copy worked.
        BuildersKt.launch((CoroutineScope)this.L$0, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CopyFileTask(this.$path, this.$file, this.$resultListener, null));
        return Unit.INSTANCE;
    }
}
