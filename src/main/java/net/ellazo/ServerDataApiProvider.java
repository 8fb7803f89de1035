/*
 * Lazily builds a single Retrofit client with 30-second write, connect and read timeouts and hands
 * out ServerDataApi proxies from it.
 */
package net.ellazo;

import java.util.concurrent.TimeUnit;


import network.ServerDataApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ServerDataApiProvider {

    public static ServerDataApiProvider instance;
    public final Retrofit retrofit;

    public ServerDataApiProvider() {
        super();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);

        // The base URL is read from the server.url system property at construction time, with a
        // default used when it is absent.
        this.retrofit = new Retrofit.Builder()
                .client(builder.build()).baseUrl(System.getProperty("server.url", "http://api.example/"))
                .build();
    }

    /**
     * Double-checked locking creates the provider once; each call still returns a fresh proxy over
     * that one client.
     */
    public static ServerDataApi getServerDataApi() {
        if(ServerDataApiProvider.instance == null) {
            synchronized(ServerDataApiProvider.class) {
                if(ServerDataApiProvider.instance == null) {
                    ServerDataApiProvider.instance = new ServerDataApiProvider();
                }
            }
        }

        return ServerDataApiProvider.instance.retrofit.create(ServerDataApi.class);
    }
}
