/*
 * Runs a suspend call that returns HttpResult on Dispatchers.IO and turns the result into an
 * ApiResult. Server code 0 becomes Success, and every other code becomes Error. Code 4003 first
 * fires the auth-expired event through handleAuthError, whether it arrives in a normal body or in
 * the error body of a failed HTTP response. For HTTP failures, the status code and reason phrase
 * are used when the error body is blank or is not valid JSON. Any other exception becomes code -1.
 */
package com.ixlatia.txgj.http

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixlatia.txgj.auth.AuthEventManager
import com.ixlatia.txgj.utils.logger.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * 网络请求扩展函数，提供统一的异常处理
 * 
 * 处理流程：
 * 1. 正常响应：直接返回数据
 * 2. 无权限错误(code=4003)：触发认证过期事件，返回错误
 * 3. HTTP异常：解析错误响应体，按照2流程处理，其余返回错误
 */

/**
 * 安全的API调用扩展函数
 * @param authEventManager 认证事件管理器，用于触发认证过期事件
 * @param apiCall API调用函数
 * @return ApiResult包装的结果
 */
suspend fun <T> safeApiCall(
    authEventManager: AuthEventManager,
    apiCall: suspend () -> HttpResult<T>
): ApiResult<T> = withContext(Dispatchers.IO) {
    try {
        AppLogger.d("NetworkExtensions", "开始执行API调用")
        val result = apiCall()
        
        AppLogger.d("NetworkExtensions", "API调用完成，响应码: ${result.code}, 消息: ${result.message}")
        
        // A null message falls back to a fixed text, so Error always carries a non-null message.
        when (result.code) {
            0 -> {
                // 成功响应
                AppLogger.d("NetworkExtensions", "成功响应")
                ApiResult.Success(result.result)
            }
            4003 -> {
                // 无权限错误，统一处理
                AppLogger.d("NetworkExtensions", "检测到认证错误(code=4003)，执行统一处理")
                handleAuthError(authEventManager)
                ApiResult.Error(result.code, result.message ?: "登录过期")
            }
            else -> {
                // 其他错误
                AppLogger.d("NetworkExtensions", "其他错误响应: ${result.code}")
                ApiResult.Error(result.code, result.message ?: "未知错误")
            }
        }
    } catch (e: HttpException) {
        AppLogger.e("NetworkExtensions", "HTTP异常: ${e.code()}", e)
        // Reading the error body with string() consumes it, so the body is read once here and
        // reused below.
        val responseBody = e.response()?.errorBody()?.string()
        AppLogger.d("NetworkExtensions", "HTTP异常响应体: $responseBody")
        
        if (responseBody.isNullOrBlank()) {
            ApiResult.Error(e.code(), "HTTP ${e.code()}: ${e.message()}")
        } else {
            try {
                val gson = Gson()
                // The body is parsed as a raw HttpResult, so only code and message are used. For
                // example, a 401 response with {"code":4003,"message":"x"} gives Error(4003, "x")
                // and fires the auth event.
                val errorResult = gson.fromJson(responseBody, HttpResult::class.java)
                AppLogger.d("NetworkExtensions", "解析的错误响应: code=${errorResult.code}, message=${errorResult.message}")
                
                when {
                    errorResult.code == 4003 || errorResult.code.toString() == "4003" -> {
                        AppLogger.d("NetworkExtensions", "HTTP异常中检测到认证错误，执行统一处理")
                        handleAuthError(authEventManager)
                        ApiResult.Error(4003, errorResult.message ?: "登录过期")
                    }
                    else -> {
                        ApiResult.Error(errorResult.code, errorResult.message ?: "请求失败")
                    }
                }
            } catch (jsonException: JsonSyntaxException) {
                AppLogger.e("NetworkExtensions", "解析HTTP异常响应体失败", jsonException)
                // A body that is not JSON, such as an HTML error page with status 502, gives "HTTP
                // 502: " followed by the reason phrase.
                ApiResult.Error(e.code(), "HTTP ${e.code()}: ${e.message()}")
            }
        }
    } catch (e: Exception) {
        AppLogger.e("NetworkExtensions", "API调用异常", e)
        // Any other failure, such as an IOException from the connection, uses the sentinel code
        // -1.
        ApiResult.Error(-1, e.message ?: "网络请求失败")
    }
}

/**
 * 处理认证错误
 */
private suspend fun handleAuthError(authEventManager: AuthEventManager) {
    try {
        // 触发认证过期事件
        AppLogger.d("NetworkExtensions", "检测到认证错误，触发认证过期事件")
        // Exceptions from the trigger are logged and not rethrown, so safeApiCall still returns
        // its 4003 Error.
        authEventManager.triggerAuthExpired()
        AppLogger.d("NetworkExtensions", "认证过期事件已触发")
    } catch (e: Exception) {
        // 即使触发事件失败，也要确保不会吞掉原始错误
        AppLogger.e("NetworkExtensions", "触发认证过期事件时发生异常", e)
    }
}
