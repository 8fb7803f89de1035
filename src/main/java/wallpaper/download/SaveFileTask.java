/*
 * Runs MediaEntryResolver once as a coroutine body and gives it the launching scope so it can
 * start its notifications there. create makes a new instance that holds that scope in L$0, and
 * invoke starts it. invokeSuspend moves from the call (label 0) to its resumption (label 1) and
 * rethrows any failure delivered on resume.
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
 * The body of SaveFileStreamCoroutine: the stream goes into the gallery under the name taken from
 * the url in name (MediaEntryResolver), and the wallpaper is then set from the file at dir.
 */
public final class SaveFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultListener listener;
    public final InputStream stream;
    /**
     * Goes in the same argument slot that CopyStreamTask fills with its url.
     */
    public final String name;
    /**
     * Passed where CopyStreamTask passes null.
     */
    public final String dir;
    /**
     * The scope given to create; the work launches its notifications from it.
     */
    public Object L$0;
    public int label;

    public SaveFileTask(final ResultListener listener, final InputStream stream, final String name, final String dir, final Continuation continuation) {
        super(2, continuation);
        this.listener = listener;
        this.stream = stream;
        this.name = name;
        this.dir = dir;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        final SaveFileTask task = new SaveFileTask(this.listener, this.stream, this.name, this.dir, continuation);
        // Kept so invokeSuspend can cast it back to a CoroutineScope; without it
        // MediaEntryResolver would get a null scope.
        task.L$0 = value;
        return task;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((SaveFileTask) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so a resume after suspension lands in case 1 and does not
                // run the save a second time.
                this.label = 1;
                if (MediaEntryResolverKt.MediaEntryResolver((CoroutineScope) this.L$0, this.name, this.dir, this.listener, this.stream, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
