/*
 * Application interceptor that times each request and logs the status, URL, elapsed milliseconds
 * and body length once the response arrives.
 */
package com.ixlatia.txgj.http

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class ImageLoadInterceptor : Interceptor {
    private val TAG = "ImageLoadInterceptor"
    override fun intercept(chain: Interceptor.Chain): Response {

        val time = System.currentTimeMillis()
        val request = chain.request()
        val url = request.url
        val response = chain.proceed(request)
        val usedTime = System.currentTimeMillis() - time
        // OkHttp reports contentLength as -1 when the length is unknown, and a missing body prints
        // as null.
        Log.i(TAG, "${response.code} $url 耗时:($usedTime) 大小:${response.body?.contentLength()}")
        return response
    }
}
