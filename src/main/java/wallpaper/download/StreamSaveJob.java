/*
 * DownloadCallback uses this coroutine body below API 29. Started in the activity's lifecycle
 * scope, it launches Job on the IO dispatcher with the target path, the downloaded stream and the
 * listener, and then returns without waiting.
 */
package wallpaper.download;

import java.io.InputStream;

import com.jaltatia.themeiconchanger.wallpaper.ResultListener;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StreamSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by create with the scope of the running coroutine and used as the parent of the IO
     * launch, so cancelling the launching scope also cancels Job.
     */
    public Object scope;
    public final ResultListener $this_runCatching;
    public final InputStream $stream;
    public final String $filePath;
    
    public StreamSaveJob(final String $filePath, final InputStream $stream, final ResultListener $this_runCatching, final Continuation continuation) {
        super(2, continuation);
        this.$filePath = $filePath;
        this.$stream = $stream;
        this.$this_runCatching = $this_runCatching;
    }
    
    @Override
    public final Continuation create(final Object scope, final Continuation $completion) {
        final StreamSaveJob streamSaveJob = new StreamSaveJob(this.$filePath, this.$stream, this.$this_runCatching, $completion);
        streamSaveJob.scope = scope;
        return streamSaveJob;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final StreamSaveJob streamSaveJob = (StreamSaveJob)this.create(p1, (Continuation)p2);
        streamSaveJob.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);
        // Dispatchers.IO moves Job off the main dispatcher that the lifecycle scope uses by
        // default.
        BuildersKt.launch((CoroutineScope)this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new Job(this.$filePath, this.$stream, this.$this_runCatching, null));
        return Unit.INSTANCE;
    }
}
