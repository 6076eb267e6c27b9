/*
 * Generic API response envelope holding a payload of type T plus a nullable status code and
 * message.
 */
package com.ixlatia.txgj.http

data class FaceHttpResult<T>(
        //Api数据
        var data: T,
        var code: Int?,
        var msg: String?)
