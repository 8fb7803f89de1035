/*
 * Lazily builds a single OkHttp client with 30-second timeouts and a Retrofit instance for
 * wallpaper data, and hands out WallPaperDataApi proxies bound to them. Its configuration matches
 * ServerDataClient, but the client, dispatcher and singleton are separate. Cancelling one
 * therefore leaves the other's calls running.
 */
package com.jaltatia.themeiconchanger.retrofit;

import com.jaltatia.themeiconchanger.retrofit.api.WallPaperDataApi;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;

public class WallPaperClient {

    private static String TAG = "WallPaperClient";

    /**
     * Resolved at class initialisation, separately from ServerDataClient's copy, though both read
     * the same property and share the same default. The trailing slash makes relative endpoint
     * paths append to it.
     */
    private static final String HOST = System.getProperty("server.url", "http://api.example/");
    private static final int TIME_OUT = 30;

    private final Retrofit mRetrofit;
    private final OkHttpClient mOkHttpClient;

    private static WallPaperClient sInstance;

    private WallPaperClient() {

        //step1：httpclient 设置超时时间为30秒
        mOkHttpClient = new OkHttpClient.Builder()
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .hostnameVerifier(WallPaperClient::verifyHostname)
                .build();

        //step2：创建Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(HOST)
                .build();
    }

    /**
     * Two threads calling first at the same time still construct only one client, because the null
     * check is repeated under the lock.
     */
    private static WallPaperClient getInstance() {
        if (null == sInstance) {
            synchronized (WallPaperClient.class) {
                if (null == sInstance) {
                    sInstance = new WallPaperClient();
                }
            }
        }
        return sInstance;
    }

    public static WallPaperClient cancelAll() {
        getInstance().mOkHttpClient.dispatcher().cancelAll();
        // Stops queued and running wallpaper calls only; the first getInstance creates the client
        // if needed.
        return getInstance();
    }

    public static WallPaperDataApi getApi() {
        // Each call builds a fresh proxy over the shared client.
        return getInstance().mRetrofit.create(WallPaperDataApi.class);
    }

    public static boolean verifyHostname(String hostname, SSLSession session) {
        return checkHostname(hostname, session);
    }

    private static void logError(String msg) {
        LogHelper.e(TAG, msg);
    }

    private static boolean checkHostname(String hostname, SSLSession session) {
        // Hostname checks rely entirely on the default verifier.
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }

}
