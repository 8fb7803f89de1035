/*
 * Builds one shared Retrofit instance on an OkHttp client and hands out API proxies made from it.
 * getApi creates the singleton on first use, then creates each API interface proxy once and reuses
 * it from a cache guarded by a lock. Every call passes through interceptResponse, which sets an
 * escaped User-Agent and turns any unsuccessful HTTP response into a StatusCodeException carrying
 * the status code and body text. Callers therefore see server errors as failures, not as
 * responses.
 */
package com.jaltatia.themeiconchanger.widget.retrofit;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.gson.GsonBuilder;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import retrofit2.converter.gson.GsonConverterFactory;
import com.jaltatia.themeiconchanger.widget.retrofit.base.StatusCodeException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;

public class RequestClient {

    private static final String TAG = "RequestClient";
    private final Retrofit mRetrofit;

    /**
     * Created by the first getInstance call, which happens only inside getApi while the cache lock
     * is held.
     */
    private static RequestClient mInstance;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String HEAD_CONTENT_LENGTH = "Content-Length";

    public interface VERSIONS {
        String CODE = "1.0.0";
        String NAME = "V" + CODE;
    }

    /**
     * The first interceptor passes the request on unchanged. The second one rewrites the
     * User-Agent and converts error responses into exceptions. The base URL comes from the
     * "server.url" system property, or the built-in default when that property is unset.
     */
    private RequestClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> chain.proceed(chain.request()));
        builder.writeTimeout(15, TimeUnit.SECONDS).connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> RequestClient.this.interceptResponse(chain));

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .baseUrl(System.getProperty("server.url", "https://widget-api.example/"))
                .build();
    }

    public static String getAndroidId(Context app) {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Keyed by API interface class, so each interface gets exactly one Retrofit proxy for the life
     * of the process.
     */
    private static final HashMap<Class, Object> sApiCache = new HashMap<>();

    /**
     * Holding the lock over the lookup, the creation and the put keeps two threads from building
     * two proxies for the same class; the unchecked cast holds because each entry was made from
     * its own key.
     */
    public static <T> T getApi(Class<T> apiClass) {
        synchronized (sApiCache) {
            Object api = sApiCache.get(apiClass);
            if (api == null) {
                api = getInstance().mRetrofit.create(apiClass);
                sApiCache.put(apiClass, api);
            }
            return (T) api;
        }
    }

    private static RequestClient getInstance() {
        if (mInstance == null) {
            mInstance = new RequestClient();
        }
        return mInstance;
    }

    private String getUserAgent() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(MyIconBaseApplication.getInstance());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(userAgent)) return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A successful response is returned untouched. Any other response has its whole body read and
     * is thrown as a StatusCodeException, so the failure path of the Retrofit call receives it as
     * the error.
     */
    private Response interceptResponse(Interceptor.Chain chain)
            throws IOException {
        Request request = chain.request();
        String userAgent = getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            request = request.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", userAgent)
                    .build();
        }
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            return response;
        } else {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Pulls the full body into the source's buffer so the error text is complete, not just
            // the first chunk.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the charset the server declared in Content-Type, and UTF-8 when it declares
                // none.
                charset = contentType.charset(UTF8);
            }

            // Reads from a clone so the buffered bytes themselves are not consumed.
            String bodyString = buffer.clone().readString(charset);
            StatusCodeException exception = new StatusCodeException(response.code(), bodyString);
            throw exception;
        }
    }

    private static void logMessage(String msg) {
        LogHelper.e(TAG, msg);
    }


}
