package com.ixlatia.txgj.http

/**
 * API调用结果的密封类
 */
sealed class ApiResult<out T> {
    /**
     * 成功结果
     */
    data class Success<out T>(val data: T) : ApiResult<T>()
    
    /**
     * 错误结果
     */
    data class Error(val code: Int, val message: String) : ApiResult<Nothing>()
    
    /**
     * 检查是否成功
     */
    fun isSuccess(): Boolean =
        this is Success<T>
    
    /**
     * 获取成功数据，失败时返回null
     */
    fun getOrNull(): T? =
        if (this is Success<T>) data else null
    
    /**
     * 获取错误消息
     */
    fun errorMessage(): String =
        if (this is Error) message else ""
    
    /**
     * 获取错误码
     */
    fun errorCode(): Int =
        if (this is Error) code else 0
    
    /**
     * 检查是否为认证错误
     */
    val isAuthError: Boolean
        get() = this is Error && code == 4003
}
