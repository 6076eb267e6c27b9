/*
 * Adds the current token from UserManager to each outgoing request as a "token" header, and sends
 * the request unchanged when the token is empty. dagger.Lazy defers resolving UserManager until
 * the first intercept call.
 */
package com.ixlatia.txgj.http

import com.ixlatia.txgj.data.manager.UserManager
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 认证拦截器，自动添加token到请求头
 */
@Singleton
class AuthInterceptor @Inject constructor(
    private val userManager: Lazy<out UserManager>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        
        // 获取当前token
        val token = userManager.get().getToken()
        
        // 如果有token，添加到请求头
        val request = if (token.isNotEmpty()) {
            original.newBuilder()
                .header("token", token)
                .build()
        } else {
            original
        }
        
        return chain.proceed(request)
    }
}
