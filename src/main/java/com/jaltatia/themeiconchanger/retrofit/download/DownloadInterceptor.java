package com.jaltatia.themeiconchanger.retrofit.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import progress.ProgressResponseBody;

/**
 * Wraps each download's response body so that reading it reports the bytes read so far, keyed by
 * the request url, to the listener given here.
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadProgressListener mListener;

    public DownloadInterceptor(DownloadProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request goes on unchanged; only the reply is wrapped.
        Response response = chain.proceed(request);
        // Status and headers are kept and only the body is swapped. Progress is reported while the
        // caller reads the body, not here.
        return response.newBuilder()
                .body(new ProgressResponseBody(request.url().toString(), response.body(), mListener::onProgressUpdate))
                .build();
    }
}
