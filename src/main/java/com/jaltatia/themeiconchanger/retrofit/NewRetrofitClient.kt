/*
 * Holds one Retrofit instance for the app's server API. The init block gives the OkHttp builder
 * 30-second timeouts, a hostname verifier and CommonInterceptor; the builder is built once when
 * mRetrofit is initialized. createApi and createServerApi both create service proxies from that
 * same Retrofit. Through the interceptor, every request gets common query parameters appended.
 */
package com.jaltatia.themeiconchanger.retrofit

import com.jaltatia.themeiconchanger.retrofit.api.ServerDataApi
import com.jaltatia.themeiconchanger.tools.LanguageUtils

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.tls.OkHostnameVerifier

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NewRetrofitClient {

    private const val KEY_VN = "vn"
    private const val KEY_TS = "ts"
    private const val KEY_TK = "tk"
    private const val KEY_PKG = "pkg"
    private const val KEY_OS = "os"
    private const val KEY_LANG = "lang"


    private const val TIME_OUT: Long = 30

    private val mOkHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

    /**
     * A server.url system property overrides the default base URL. Retrofit rejects a base URL
     * whose path does not end in a slash, so an override must keep one.
     */
    private val HOST: String = System.getProperty("server.url", "http://api.example/")

    private const val TAG = "NewRetrofitClient"

    init {
        mOkHttpBuilder.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        mOkHttpBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        mOkHttpBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS)
        mOkHttpBuilder.addInterceptor(CommonInterceptor())
        mOkHttpBuilder.hostnameVerifier { hostname, session ->
            OkHostnameVerifier.verify(hostname, session)
        }
    }

    /**
     * Object initializers run in source order. Declaring this after init ensures the builder
     * already holds the timeouts and interceptor when build() is called; moving it above init
     * would build a client without them.
     */
    private val mRetrofit: Retrofit = Retrofit.Builder()
        .client(mOkHttpBuilder.build())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(HOST)
        .build()

    /**
     * A reified inline function lets callers write createApi<ServerDataApi>(). It goes through the
     * public getMRetrofit because a public inline function cannot read the private mRetrofit.
     */
    inline fun <reified T> createApi(): T {
        return getMRetrofit().create(T::class.java)
    }

    fun createServerApi(): ServerDataApi {
        return getMRetrofit().create(ServerDataApi::class.java)
    }

    fun getMRetrofit(): Retrofit {
        return mRetrofit
    }

    class CommonInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            // The URL is rebuilt with the same scheme and host. addQueryParameter appends, so
            // existing query parameters stay first, and a parameter the request already carries
            // would appear twice.
            val builder = request.url.newBuilder().scheme(request.url.scheme)
                .host(request.url.host)
            builder.addQueryParameter(KEY_TK, "")
            builder.addQueryParameter(KEY_VN, "1.2.1")
            builder.addQueryParameter(KEY_PKG, "com.jaltatia.themeiconchanger")
            builder.addQueryParameter(KEY_LANG, LanguageUtils.getCurrentAppLanguageForAPI())
            // The timestamp is taken in epoch milliseconds, fresh for each intercepted request.
            builder.addQueryParameter(KEY_TS, System.currentTimeMillis().toString())
            builder.addQueryParameter(KEY_OS, "android")
            // Method and body are carried over unchanged, so only the URL of the outgoing request
            // differs.
            val requestBuilder: Request.Builder = request.newBuilder()
                .method(request.method, request.body)
                .url(builder.build())
            return chain.proceed(requestBuilder.build())
        }
    }
}
