package com.zaldevel.remaxfit.https

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object MyRetrofitClient {

    /**
     * 服务器地址：唯一的设置，测试与启动时指向本地的后端替代服务 (127.0.0.1)
     */
    @JvmStatic
    var baseUrl: String = "http://127.0.0.1:18080/"
        set(value) {
            field = value
            // A new address needs a new Retrofit instance, built on the next use.
            apiService = null
        }

    private var apiService: ApiService? = null

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The getter is renamed on the JVM so that it does not clash with getService(); Kotlin callers
     * use either MyRetrofitClient.service or MyRetrofitClient.getService().
     */
    val service: ApiService
        @JvmName("service")
        @Synchronized
        get() = apiService ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also { apiService = it }

    fun getService(): ApiService = service
}
