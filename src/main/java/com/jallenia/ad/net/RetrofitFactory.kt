/*
 * Builds Retrofit services that all share one OkHttp client, with 15-second connect and read
 * timeouts and two interceptors. The server override is read on every request, so changing the
 * property takes effect on the next call without rebuilding any service.
 */
package com.jallenia.ad.net

import com.jallenia.startover_lib.net.RequestInterceptor
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit setup for the app's servers. The system property [SERVER_PROPERTY] (e.g. "http://127.0.0.1:8080"),
 * when set, sends every request to that server instead of the host written in the code.
 */
class RetrofitFactory private constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val server = System.getProperty(SERVER_PROPERTY)?.let { HttpUrl.parse(it) }
            val request = chain.request()
            // Only the scheme, host and port are swapped, so the path and query stay. A value
            // HttpUrl cannot parse gives null and leaves the request unchanged.
            if (server == null) chain.proceed(request) else chain.proceed(
                request.newBuilder().url(
                    request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()
                ).build()
            )
        }
        .addInterceptor(RequestInterceptor())
        .build()

    /**
     * Retrofit rejects a base URL without a trailing slash, so one is added. A base ending in api
     * becomes api/, and relative paths resolve beneath it.
     */
    fun <T> create(baseUrl: String, service: Class<T>): T = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)

    companion object {
        const val SERVER_PROPERTY = "callshow.server"
        private val factory by lazy { RetrofitFactory() }

        @JvmStatic
        fun getInstance(): RetrofitFactory = factory
    }
}
