/*
 * Rewrites the URL of each outgoing request so it carries roleId and userId query parameters,
 * replacing any values already present. The method, headers and body pass through unchanged.
 */
package com.ixlatia.txgj.http

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.LinkedHashMap

class RequestBodyInterceptor : Interceptor {
    private val PARAME_USERID = "userId"
    private val PARAME_ROLEID = "roleId"
    override fun intercept(chain: Interceptor.Chain): Response {

        // Insertion order fixes the appended order, so a request to /x?a=1 becomes
        // /x?a=1&roleId=&userId=.
        val paramsMap = LinkedHashMap<String, String?>()
        paramsMap[PARAME_ROLEID] = ""
        paramsMap[PARAME_USERID] = ""
        val request = chain.request()
        return chain.proceed(buildGetRequest(request, paramsMap))
    }

    private fun buildGetRequest(request: Request, paramsMap: Map<String, String?>): Request {

        val builder = request.url.newBuilder()

        for (entry in paramsMap.entries) {
            builder.removeAllQueryParameters(entry.key) // 这一步是防止重名
            // An empty value still yields "roleId=" with the equals sign; it is not dropped.
            builder.addQueryParameter(entry.key, entry.value)
        }

        val newUrl = builder
                .build()

        return request.newBuilder()
                .url(newUrl)
                .build()
    }

}
