package com.ixlatia.txgj.data.model.record

/**
 * 使用详情
 */
data class RecordDetailModel(
    val id: Int = 0,
    val originalImageUrl: String = "",
    val processedImageUrl: String = "",
    val createTime: String = "",
    val completionTime: String = "",
    val status: Int = 0,
    val statusMessage: String = "",
    val processingTime: Int = 0,
    val processingTimeStr: String = "",
    val productName: String = "",
    val productDescription: String = "",
    val domain: String = "",
    val traceId: String = "",
    val failReason: String? = null
)
