/*
 * Builds the networking stack as singletons for injection: one OkHttpClient, one Gson converter,
 * and two Retrofit instances. The two Retrofit instances are told apart by the MainRetrofit and
 * SecondaryRetrofit qualifiers, and each is turned into its API service interface. Both share the
 * same client and converter, so the timeouts, logging and AuthInterceptor apply to calls to either
 * server. Each base URL comes from a system property when that property is set and from a built-in
 * default otherwise.
 */
package com.ixlatia.txgj.di

import com.google.gson.GsonBuilder
import com.ixlatia.txgj.http.AuthInterceptor
import com.ixlatia.txgj.http.MainApiService
import com.ixlatia.txgj.http.SecondaryApiService
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络模块
 * 提供OkHttp和Retrofit的单例实例
 */
@Module
object NetworkModule {

    /**
     * The value is in seconds and is used alike for the connect, read and write timeouts.
     */
    private const val TIMEOUT = 60L

    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
        val loggingInterceptor = createLoggingInterceptor()

        // Interceptors run in the order they are added. The logger therefore records each request
        // before AuthInterceptor handles it, and it records the response that AuthInterceptor
        // passes back.
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .build()
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // At BODY level, headers and bodies arrive here line by line. A line is dropped if it
        // mentions an image or multipart content type or the word binary, if it starts with the
        // two-character prefix shown, or if it is 1000 characters or longer. All other lines are
        // printed to standard output.
        return HttpLoggingInterceptor { message ->
            // 过滤掉二进制数据相关的日志
            if (!message.contains("Content-Type: image/") &&
                !message.contains("Content-Type: multipart/form-data") &&
                !message.startsWith("\ufffd\ufffd") &&
                !message.contains("binary") &&
                message.length < 1000) {
                println("OkHttp: $message")
            }
        }.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Provides
    @Singleton
    fun provideGsonConverterFactory(): GsonConverterFactory {
        // This is a plain Gson with no custom adapters or naming policy, shared by both Retrofit
        // instances.
        val gson = GsonBuilder()
            .create()
        return GsonConverterFactory.create(gson)
    }

    /** The base URLs default to the servers'; the system properties txgj.mainBaseUrl and
     *  txgj.secondaryBaseUrl point them elsewhere (runs and tests: the local stand-in server). */
    @Provides
    @Singleton
    @MainRetrofit
    fun provideMainRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash. A property value with a
        // path needs the trailing slash, or build throws.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("txgj.mainBaseUrl") ?: "https://api.app.example/")
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    @SecondaryRetrofit
    fun provideSecondaryRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("txgj.secondaryBaseUrl") ?: "https://backend.app.example:8443/")
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideMainApiService(@MainRetrofit retrofit: Retrofit): MainApiService {
        // Each service is created from the Retrofit that matches its qualifier. MainApiService
        // calls therefore go to the main base URL, and SecondaryApiService calls go to the
        // secondary one.
        return retrofit.create(MainApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideSecondaryApiService(@SecondaryRetrofit retrofit: Retrofit): SecondaryApiService {
        return retrofit.create(SecondaryApiService::class.java)
    }
}
