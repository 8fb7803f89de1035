/*
 * Builds one lazily created Retrofit client with 15-second timeouts whose requests pass through a
 * ProgressInterceptor. That interceptor reports to ProgressBroadcaster, which relays to every
 * listener registered in progressListeners.
 */
package net.ellazo;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;


import network.ConfigApi;

import okhttp3.OkHttpClient;

import progress.ProgressInterceptor;

import retrofit2.Retrofit;

public final class ConfigApiProvider {

    /**
     * Shared listener set read by ProgressBroadcaster; it is copy-on-write, so listeners can be
     * added or removed while a dispatch is iterating.
     */
    public static final CopyOnWriteArraySet progressListeners;

    public static ConfigApiProvider instance;
    public final Retrofit retrofit;

    static {
        progressListeners = new CopyOnWriteArraySet();
    }

    public ConfigApiProvider() {
        super();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .writeTimeout(15L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS);

        ProgressInterceptor progressInterceptor = new ProgressInterceptor(new ProgressBroadcaster());

        builder.addInterceptor(progressInterceptor);
        // The base URL comes from the server.url system property, with a built-in default when it
        // is unset.
        this.retrofit = new Retrofit.Builder()
                .client(builder.build()).baseUrl(System.getProperty("server.url", "http://xxx"))
                .build();
    }

    public static ConfigApi getConfigApi() {
        if(ConfigApiProvider.instance == null) {
            synchronized(ConfigApiProvider.class) {
                if(ConfigApiProvider.instance == null) {
                    ConfigApiProvider.instance = new ConfigApiProvider();
                }
            }
        }

        // Each call makes a new ConfigApi proxy, but all of them share the single client and its
        // interceptor.
        return ConfigApiProvider.instance.retrofit.create(ConfigApi.class);
    }
}
