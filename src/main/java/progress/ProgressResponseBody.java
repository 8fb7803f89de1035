/*
 * Wraps an OkHttp response body so that reading it reports progress. Length and media type pass
 * straight through to the delegate. The first source() call wraps the delegate's source in a
 * ProgressSource, buffers it, and keeps the result, so every reader of this body drains the same
 * counted stream.
 */
package progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * output progress record
 */
public final class ProgressResponseBody extends ResponseBody {

    public final String url;
    public final ResponseBody delegate;
    public final ProgressListener listener;
    /**
     * Null until source() first runs. Later calls return this same instance, so the running byte
     * count inside its ProgressSource keeps growing instead of restarting at zero.
     */
    public BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener progressListener) {
        this.url = url;
        delegate = responseBody;
        listener = progressListener;
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(this, delegate.source()));
        }

        return bufferedSource;
    }

}
