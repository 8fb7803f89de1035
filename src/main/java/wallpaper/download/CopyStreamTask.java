package wallpaper.download;

import androidx.appcompat.app.AppCompatActivity;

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
 * The IO part of CopyStreamCoroutine: the downloaded stream goes into the gallery under the
 * name taken from url (MediaEntryResolver), and the wallpaper is then set from that copy. The
 * activity is the screen the download belongs to.
 */
public final class CopyStreamTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppCompatActivity activity;
    public final String url;
    public final ResultListener listener;
    public final InputStream stream;
    /**
     * The scope given to create; the work launches its notifications from it.
     */
    public Object L$0;
    public int label;

    public CopyStreamTask(final AppCompatActivity activity, final String url, final ResultListener listener, final InputStream stream, final Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.url = url;
        this.listener = listener;
        this.stream = stream;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // A new instance per start, so label starts at 0 and starts share no state.
        final CopyStreamTask task = new CopyStreamTask(this.activity, this.url, this.listener, this.stream, continuation);
        // Kept so invokeSuspend can hand the scope to MediaEntryResolver.
        task.L$0 = value;
        return task;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((CopyStreamTask) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so a resume after suspension goes to case 1 and
                // MediaEntryResolver is not run twice.
                this.label = 1;
                // The cast holds only if create was given a CoroutineScope.
                if (MediaEntryResolverKt.MediaEntryResolver((CoroutineScope) this.L$0, this.url, null, this.listener, this.stream, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Reached only on resume; a failure MediaEntryResolver ended with is rethrown,
                // otherwise the task returns Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
