/*
 * Lazily creates one provider holding a Retrofit client with 30-second timeouts and no
 * interceptors, and returns ThemeApi proxies built from it.
 */
package net.ellazo;

import java.util.concurrent.TimeUnit;


import network.ThemeApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ThemeApiProvider {

    /**
     * Null until the first getThemeApi call; it is set inside the class lock so only one provider
     * is built.
     */
    public static ThemeApiProvider instance;

    public final Retrofit retrofit;

    public ThemeApiProvider() {
        super();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);

        this.retrofit = new Retrofit.Builder()
                .client(builder.build()).baseUrl(System.getProperty("server.url", "http://api.example/"))
                .build();
    }

    public static ThemeApi getThemeApi() {
        if(ThemeApiProvider.instance == null) {
            synchronized(ThemeApiProvider.class) {
                if(ThemeApiProvider.instance == null) {
                    ThemeApiProvider.instance = new ThemeApiProvider();
                }
            }
        }

        // A new ThemeApi proxy is created on each call over the shared client.
        return ThemeApiProvider.instance.retrofit.create(ThemeApi.class);
    }
}
