package wallpaper.download;

import android.net.Uri;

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
 * The body of SaveWallpaperStreamCoroutine: the stream is written into the gallery entry uri, and
 * the wallpaper is then set (UriStreamCopier): fileName is the url the image is named after,
 * filePathAndName the file it is set from (null: the gallery copy).
 */
public final class SaveWallpaperTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied from the creating lambda by create; each run gets a fresh task holding the same uri,
     * listener, stream and names.
     */
    public final Uri uri;
    public final ResultListener listener;
    public final InputStream stream;
    public final String fileName;
    public final String filePathAndName;
    /**
     * The scope given to create; the work launches its notifications from it.
     */
    public Object L$0;
    public int label;

    public SaveWallpaperTask(final Uri uri, final ResultListener listener, final InputStream stream, final String fileName, final String filePathAndName, final Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
        this.listener = listener;
        this.stream = stream;
        this.fileName = fileName;
        this.filePathAndName = filePathAndName;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        final SaveWallpaperTask task = new SaveWallpaperTask(this.uri, this.listener, this.stream, this.fileName, this.filePathAndName, continuation);
        // Kept so that invokeSuspend can pass the launching scope to UriStreamCopier.
        task.L$0 = value;
        return task;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((SaveWallpaperTask) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                // Rethrows if the value this coroutine was started with carries a failure.
                ResultKt.throwOnFailure(result);
                // Set before the call, so that resuming this continuation later enters case 1 and
                // does not copy a second time.
                this.label = 1;
                if (UriStreamCopierKt.UriStreamCopier((CoroutineScope) this.L$0, this.uri, this.listener, this.stream, this.fileName, this.filePathAndName, this) == suspended) {
                    // The copier has suspended. The copy runs on and resumes this continuation
                    // when it ends.
                    return suspended;
                }
                break;
            case 1:
                // A failure in the copy after resuming is rethrown here instead of being ignored.
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Reached only if the label is neither 0 nor 1.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
