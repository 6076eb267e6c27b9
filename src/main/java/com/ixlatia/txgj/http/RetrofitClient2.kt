/*
 * Provides a second, independent Retrofit stack whose base URL comes from the
 * txgj.secondaryBaseUrl property. It has its own CPU-sized executor, OkHttp client and Gson
 * converter. Because init runs after the property initializers above it, EXECUTOR and the logging
 * interceptor are ready when the client and retrofit are built. The companion hands out one lazily
 * created instance. setNull() drops it, which forces a full rebuild, including a new thread pool,
 * on the next get().
 */
package com.ixlatia.txgj.http

import com.google.gson.GsonBuilder
import com.safframework.http.interceptor.LoggingInterceptor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * desc: 初始化网络客户端
 */
class RetrofitClient2 private constructor() {




    val TIMEOUT: Long = 10



    /**
     * Evaluated once, on first access during EXECUTOR's initialization; for example, 6 available
     * processors gives 7.
     */
    val MAX_CORE_SIZE: Int by lazy {
        return@lazy Runtime.getRuntime().availableProcessors() + 1
    }

    var EXECUTOR: ThreadPoolExecutor = ThreadPoolExecutor(
            MAX_CORE_SIZE,
            MAX_CORE_SIZE * 10, 1,
            TimeUnit.SECONDS,
            LinkedBlockingDeque())


    private fun loggingInterceptor(): LoggingInterceptor = LoggingInterceptor.Builder()
            .loggable(true)
            .request().requestTag("PartnerHttp")
            .response().responseTag("PartnerHttp")
            .hideVerticalLine()
            .build()

    var okHttpClient: OkHttpClient

    var retrofit: Retrofit

    init {


        // Logging wraps RequestBodyInterceptor, so the logged requests lack the roleId and userId
        // parameters added after it.
        val builder = OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)//连接 超时时间
                .addInterceptor(loggingInterceptor())
                .addInterceptor(RequestBodyInterceptor())

        okHttpClient = builder
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)//设置 请求读写的超时时间
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)//设置请求是否重连
                .build()
        val gson = GsonBuilder()
                .registerTypeAdapterFactory(BaseBeanTypeAdapterFactory())
                .create()
         retrofit = Retrofit
                .Builder()
                .baseUrl(System.getProperty("txgj.secondaryBaseUrl") ?: "https://gpu-server.example:8443/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.from(EXECUTOR)))//指定线程池进行订阅
           .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
    }

    companion object {

        private var instance: RetrofitClient2? = null
            get() {
                if (field == null) field = RetrofitClient2()
                return field
            }

        @Synchronized
        fun get(): RetrofitClient2 = instance!!

        @Synchronized
        fun setNull() {
            instance = null
        }


    }
}
