/*
 * Sends a file write to the IO dispatcher. It launches a WriteFileTask with the same name, target
 * File, FileInputStream and result listener, in the scope recorded by create. invoke builds a
 * fresh instance and runs it at once, so the write becomes a child of the scope passed to invoke.
 */
package wallpaper.download;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;
import java.io.File;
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

public final class WriteFileCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final File $file;
    public final String $name;
    public final ResultListener $resultListener;
    public final FileInputStream $stream;
    /**
     * Set by create and read only by invokeSuspend as the parent of the write task.
     */
    public Object L$0;

    /**
     * Arguments run name, file, stream, then listener; WriteFileTask receives them in that same
     * order.
     */
    public WriteFileCoroutine(final String $name, final File $file, final FileInputStream $stream, final ResultListener $resultListener, final Continuation continuation) {
        super(2, continuation);
        this.$name = $name;
        this.$file = $file;
        this.$stream = $stream;
        this.$resultListener = $resultListener;
    }

    /**
     * Copies the four captured values and stores the scope. Without it, the cast in invokeSuspend
     * would yield null.
     */
    @Override
    public final Continuation create(final Object value, final Continuation<?> continuation) {
        final WriteFileCoroutine writeFileCoroutine = new WriteFileCoroutine(this.$name, this.$file, this.$stream, this.$resultListener, continuation);
        writeFileCoroutine.L$0 = value;
        return writeFileCoroutine;
    }

    @Override
    public final Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {
        return ((WriteFileCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // Not awaited: Unit comes back before the write runs, so this result carries no success or
        // failure.
        BuildersKt.launch((CoroutineScope)this.L$0, Dispatchers.getIO(), CoroutineStart.DEFAULT, new WriteFileTask(this.$name, this.$file, this.$stream, this.$resultListener, null));
        return Unit.INSTANCE;
    }
}
