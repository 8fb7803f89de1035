package progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps every response body so that reading it reports progress, keyed by the request url, to the
 * listener given here.
 */
public final class ProgressInterceptor implements Interceptor {

    public final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request is sent before wrapping, so status and headers come back as the chain gave
        // them; only the body is replaced.
        Response response = chain.proceed(request);
        // Progress is reported only as the caller reads the body, not here.
        return response.newBuilder()
                .body(new ProgressResponseBody(request.url().toString(), response.body(), listener))
                .build();
    }
}
