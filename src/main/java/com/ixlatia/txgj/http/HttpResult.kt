package com.ixlatia.txgj.http

/**
 * http 请求基础返回数据包装类
 */
data class HttpResult<T>(
    var result: T,
    var code: Int,
    var message: String?
)
