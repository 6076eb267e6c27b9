/*
 * Builds one shared Retrofit stack for the face service from a CPU-sized thread pool, an OkHttp
 * client with logging and query-rewriting interceptors, and a Gson converter with a custom adapter
 * factory. Properties initialize top to bottom, so retrofit sees the executor, client and gson
 * that are already built. The companion's get() creates the instance on first use.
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
class FaceRetrofitClient private constructor() {


    val TIMEOUT: Long = 10

    val MAX_CORE_SIZE: Int by lazy {
        return@lazy Runtime.getRuntime().availableProcessors() + 1
    }

    /**
     * Keeps MAX_CORE_SIZE core threads, for example 5 on a 4-core device, with a maximum of 50.
     * Because the deque is unbounded, extra tasks wait in the queue instead of starting threads
     * past the core count.
     */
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

    /**
     * Logging is added first, so it logs each request before RequestBodyInterceptor appends its
     * parameters.
     */
    var okHttpClient = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)//连接 超时时间
            .addInterceptor(loggingInterceptor())
            .addInterceptor(RequestBodyInterceptor())
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)//设置 请求读写的超时时间
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)//设置请求是否重连
            .build()

    private val gson = GsonBuilder()
            .registerTypeAdapterFactory(BaseBeanTypeAdapterFactory())
            .create()

    /**
     * Uses the system property as the base URL when it is set, otherwise the fixed default. RxJava
     * subscriptions run on EXECUTOR.
     */
    var retrofit = Retrofit
            .Builder()
            .baseUrl(System.getProperty("txgj.faceBaseUrl") ?: "http://10.1.252.143:8080")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.from(EXECUTOR)))//指定线程池进行订阅
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

    companion object {

        private var instance: FaceRetrofitClient? = null
            get() {
                if (field == null) field = FaceRetrofitClient()
                return field
            }

        // Synchronized so that concurrent first calls construct only one instance.
        @Synchronized
        fun get(): FaceRetrofitClient =  instance!!


    }
}
