/*
 * Lazily builds a single OkHttp client with 30-second timeouts and a Retrofit instance for the
 * data server, and hands out ServerDataApi proxies bound to them. It adds no interceptor, so no
 * progress is reported. Hostname checks delegate straight to the default verifier through
 * verifyHostname. cancelAll stops the queued and running calls on this client only.
 */
package com.jaltatia.themeiconchanger.retrofit;

import com.jaltatia.themeiconchanger.retrofit.api.ServerDataApi;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;

public class ServerDataClient {

    private static String TAG = "ServerDataClient";

    /**
     * Read once when the class is initialised, so the server.url property must be set before the
     * class is first touched. The default ends in a slash, which lets relative paths in
     * ServerDataApi append to it instead of replacing its last segment.
     */
    private static final String HOST = System.getProperty("server.url", "http://api.example/");
    private static final int TIME_OUT = 30;

    private final Retrofit mRetrofit;
    private final OkHttpClient mOkHttpClient;

    private static ServerDataClient sInstance;

    private ServerDataClient() {

        //step1：httpclient 设置超时时间为30秒
        mOkHttpClient = new OkHttpClient.Builder()
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .hostnameVerifier(ServerDataClient::verifyHostname)
                .build();

        //step2：创建Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(HOST)
                .build();
    }

    /**
     * Repeating the null check inside the lock ensures only one thread constructs the client.
     */
    private static ServerDataClient getInstance() {
        if (null == sInstance) {
            synchronized (ServerDataClient.class) {
                if (null == sInstance) {
                    sInstance = new ServerDataClient();
                }
            }
        }
        return sInstance;
    }

    public static ServerDataClient cancelAll() {
        getInstance().mOkHttpClient.dispatcher().cancelAll();
        // The second getInstance call returns the instance already created by the first.
        return getInstance();
    }

    public static ServerDataApi getApi() {
        // Every proxy returned here routes through the same client, so cancelAll reaches all of
        // their calls.
        return getInstance().mRetrofit.create(ServerDataApi.class);
    }

    public static boolean verifyHostname(String hostname, SSLSession session) {
        return checkHostname(hostname, session);
    }

    private static void logError(String msg) {
        LogHelper.e(TAG, msg);
    }

    private static boolean checkHostname(String hostname, SSLSession session) {
        // Returns the default verifier's answer with no host-specific handling.
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }

}
