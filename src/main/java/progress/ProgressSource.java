/*
 * Counts the bytes that pass through a wrapped source. After every read it reports the running
 * total and the body's content length to the listener stored on the owning ProgressResponseBody.
 */
package progress;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

/**
 * output progress record
 */
public final class ProgressSource extends ForwardingSource {

    public final ProgressResponseBody body;
    /**
     * Sum of all bytes this instance has returned so far. Chunks of 8192 and then 100 bytes give
     * 8192 and then 8292.
     */
    public long totalBytesRead = 0;

    public ProgressSource(ProgressResponseBody responseBody, BufferedSource source) {
        super(source);
        body = responseBody;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // -1 means this source is exhausted
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        ProgressListener progressListener = ProgressSource.this.body.listener;
        if (null != progressListener) {
            // Fires on every read, including the final -1 read, so the last call repeats the full
            // total. The third argument is -1 when OkHttp does not know the body length.
            progressListener.onProgress(body.url, totalBytesRead, body.delegate.contentLength());
        }

        return bytesRead;
    }

}
