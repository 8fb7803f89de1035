/*
 * Serves ServerDataApi proxies from a class-wide client that parses responses as JSON. Its base
 * URL comes from the server.url property, so the property must be set before the class is first
 * touched to take effect.
 */
package net.ellazo;

import java.util.concurrent.TimeUnit;


import network.ServerDataApi;

import com.jaltatia.themeiconchanger.retrofit.NewRetrofitClient;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit client, built in the static block, with Gson conversion and
 * NewRetrofitClient's CommonInterceptor.
 */
public abstract class ServerDataProvider {

    /**
     * Final and set in the static initializer, so every caller shares it and it cannot be swapped
     * later.
     */
    public static final Retrofit retrofit;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);
        // Every request made through this client passes through CommonInterceptor.
        builder.addInterceptor(new NewRetrofitClient.CommonInterceptor());

        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("server.url", "http://api.example/"))
                .build();
    }

    public static ServerDataApi getServerDataApi() {
        Retrofit retrofit = ServerDataProvider.retrofit;
        // A new proxy is made on each call; only the proxy is new, not the client behind it.
        Object api = retrofit.create(ServerDataApi.class);
        return (ServerDataApi) api;
    }
}
