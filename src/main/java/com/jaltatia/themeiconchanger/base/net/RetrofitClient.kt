package com.jaltatia.themeiconchanger.base.net

import com.jaltatia.themeiconchanger.retrofit.NewRetrofitClient

/**
 * Hands out service interfaces built on the app's shared Retrofit client.
 */
class RetrofitClient private constructor() {

    /**
     * Builds a new service proxy on each call, on the one shared Retrofit instance.
     */
    fun <T> getService(service: Class<T>): T = NewRetrofitClient.getMRetrofit().create(service)

    companion object {
        // Kotlin's default lazy is synchronized, so only one instance is ever made.
        private val shared: RetrofitClient by lazy { RetrofitClient() }

        @JvmStatic
        fun getInstance(): RetrofitClient = shared
    }
}
