/*
 * Builds the ApiService on demand and caches it until the backend.url system property changes.
 * Every request made through it is sent through an interceptor that adds the stored token when
 * there is one.
 */
package com.ZenvaTra.cn.http

import com.ZenvaTra.cn.utils.AppUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {
    /**
     * The URL the cached service was built with, compared on every access.
     */
    private var baseUrl = ""
    private var service: ApiService? = null

    // The backend address is the system property backend.url; the token goes in the "token" header.
    val apiService: ApiService
        /**
         * Synchronized so that two threads do not build the service at the same time.
         */
        @Synchronized get() {
            val url = System.getProperty("backend.url", "http://127.0.0.1:8080/")!!
            if (service == null || url != baseUrl) {
                val client = OkHttpClient.Builder().addInterceptor { chain ->
                    val builder = chain.request().newBuilder()
                    // The token is read per request, so a token stored after the client was built
                    // is still sent.
                    val token = AppUtils.getToken()
                    if (!token.isNullOrEmpty()) builder.header("token", token)
                    chain.proceed(builder.build())
                }.build()
                service = Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(ApiService::class.java)
                baseUrl = url
            }
            return service!!
        }
}
