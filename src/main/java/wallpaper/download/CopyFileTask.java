/*
 * Runs one suspending save as a coroutine body with a single suspension point. invoke builds a
 * fresh instance through create and starts it, and invokeSuspend moves by label from the call to
 * its resumption. The path, stream and listener go unchanged to FileStreamSaver, which does all
 * the work.
 */
package wallpaper.download;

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
 * The IO part of CopyFileStreamCoroutine: a local image file at path is copied into the gallery
 * and set as wallpaper from its own path (FileStreamSaver).
 */
public final class CopyFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String path;
    public final FileInputStream file;
    public final ResultListener listener;
    /**
     * 0 before the call and 1 once it has been made; any other value makes invokeSuspend throw.
     */
    public int label;

    public CopyFileTask(final String path, final FileInputStream file, final ResultListener listener, final Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The scope argument is not kept, and each invoke gets a new instance, so label starts at
        // 0.
        final CopyFileTask task = new CopyFileTask(this.path, this.file, this.listener, continuation);
        return task;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((CopyFileTask) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so a later resume enters case 1 rather than running the
                // save again.
                this.label = 1;
                if (FileStreamSaverKt.FileStreamSaver(this.path, this.file, this.listener, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Resumed after suspension: a failure of the save is rethrown here instead of
                // ending as done.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
