/*
 * Builds one OkHttp client and one Retrofit instance for file downloads on first use, and exposes
 * them only through static methods. Every call made through the proxy from getApi runs on that
 * client. Its interceptor reports byte progress to notifyProgress, which passes each update to the
 * static listener set. Hostname checks go through verifyHostname, and cancelAll stops the queued
 * and running calls on the client's dispatcher.
 */
package com.jaltatia.themeiconchanger.retrofit;

import com.jaltatia.themeiconchanger.retrofit.api.DownloadApi;
import com.jaltatia.themeiconchanger.retrofit.download.DownloadInterceptor;
import com.jaltatia.themeiconchanger.retrofit.download.DownloadProgressListener;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;

@SuppressWarnings("FieldCanBeLocal")
public class DownloadClient {

    private static String TAG = "DownloadClient";

    private final Retrofit mRetrofit;
    private final OkHttpClient mOkHttpClient;

    private static DownloadClient sInstance;
    /**
     * Static, so listeners can be registered before the client exists and stay registered across
     * calls. The copy-on-write set ignores a listener added twice and lets dispatchProgress
     * iterate while another thread adds or removes one.
     */
    private static final Set<DownloadProgressListener> sListeners = new CopyOnWriteArraySet<>();

    /**
     * The base URL is read from the server.url system property when the first instance is built,
     * so changing the property afterwards has no effect. The interceptor and the hostname verifier
     * both call back into this class's static methods.
     */
    private DownloadClient() {

        //step1：httpclient 设置超时时间为15秒
        mOkHttpClient = new OkHttpClient.Builder()
                .writeTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new DownloadInterceptor(DownloadClient::notifyProgress))
                .hostnameVerifier(DownloadClient::verifyHostname)
                .build();

        //step2：创建Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(System.getProperty("server.url", "http://xxx"))
                .build();
    }

    /**
     * The null check is repeated inside the class lock so that two threads arriving together run
     * the constructor only once.
     */
    private static DownloadClient getInstance() {
        if (null == sInstance) {
            synchronized (DownloadClient.class) {
                if (null == sInstance) {
                    sInstance = new DownloadClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adding a listener also creates the client if it does not exist yet; the returned instance
     * allows chained calls.
     */
    public static DownloadClient addListener(DownloadProgressListener listener) {
        sListeners.add(listener);
        return getInstance();
    }

    public static DownloadClient removeListener(DownloadProgressListener listener) {
        sListeners.remove(listener);
        return getInstance();
    }

    public static DownloadClient cancelAll() {
        // Affects calls on this client only, including those already in flight; calls made through
        // the other client classes keep running.
        getInstance().mOkHttpClient.dispatcher().cancelAll();
        return getInstance();
    }

    public static DownloadApi getApi() {
        return getInstance().mRetrofit.create(DownloadApi.class);
    }

    public static boolean verifyHostname(String hostname, SSLSession session) {
        return checkHostname(hostname, session);
    }

    public static void notifyProgress(String url, long progress, long total) {
        dispatchProgress(url, progress, total);
    }

    /**
     * Runs on whichever thread calls notifyProgress. With no listeners registered, the update is
     * simply dropped.
     */
    private static void dispatchProgress(String url, long progress, long total) {
        for (DownloadProgressListener listener : sListeners) {
            listener.onProgressUpdate(url, progress, total);
        }
    }

    private static void logError(String msg) {
        LogHelper.e(TAG, msg);
    }

    private static boolean checkHostname(String hostname, SSLSession session) {
        boolean result = OkHostnameVerifier.INSTANCE.verify(hostname, session);
        // a certificate mismatch on the download host is logged and rejected
        if (!result && "files.example".equalsIgnoreCase(hostname)) {
            logError("Hostname verification failed for " + hostname);
        }
        // The default verifier's result is returned unchanged, so the extra log line never turns a
        // failure into a pass.
        return result;
    }
}
