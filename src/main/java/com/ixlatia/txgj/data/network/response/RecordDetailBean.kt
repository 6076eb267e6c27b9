package com.ixlatia.txgj.data.network.response

/**
 * 使用记录详情（/use-record/get/ 的 result）
 * imgUrl/afterImgUrl may be absolute URLs; img/afterImg are paths relative to domain.
 */
data class RecordDetailBean(
        var id: Int = 0,
        var img: String? = null,
        var imgUrl: String? = null,
        var afterImg: String? = null,
        var afterImgUrl: String? = null,
        var domain: String? = null,
        var createTime: String? = null,
        var completionTime: String? = null,
        var status: Int = 0,
        var statusMsg: String? = null,
        var usageTime: Int = 0,
        var usageTimeStr: String? = null,
        var productDes: String? = null,
        var traceId: String? = null,
        var failReason: Any? = null
)
