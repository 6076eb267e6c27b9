/*
 * Holds one record from a network response; each field is a var defaulting to zero or null, so
 * RecordBean() with no arguments is valid and fields can be set later.
 */
package com.ixlatia.txgj.data.network.response

/**
 * failReason is declared Any?, so it accepts a value of any type or null.
 */
data class RecordBean(
        var delFlag: Int = 0,
        var img: String? = null,
        var traceId: String? = null,
        var completionTime: String? = null,
        var createTime: String? = null,
        var usageTimeStr: String? = null,
        var afterImg: String? = null,
        var usageTime: Int = 0,
        var planUsageTimeStr: String? = null,
        var suggest: String? = null,
        var createBy: String? = null,
        var updateTime: String? = null,
        var planUsageTime: Int = 0,
        var statusMsg: String? = null,
        var userId: Int = 0,
        var productId: Int = 0,
        var domain: String? = null,
        var id: Int = 0,
        var failReason: Any? = null,
        var updateBy: String? = null,
        var queue: Int = 0,
        var status: Int = 0,
        var productDes: String? = null
)
