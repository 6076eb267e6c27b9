package com.ixlatia.txgj.data.model.record

data class ProcessingRecord(
    val id: Long = 0,
    val productId: Int, // 关联商品ID
    val originalFilePath: String, // 原始图片本地路径
    val processedFilePath: String? = null, // 处理后图片本地路径（可选）
    val creationTimestamp: Long, // 任务创建时间
    val featureType: Int,   //功能类型
    val status: Int, // 状态，取值见 UseRecordStatusEnum
    val networkRecordId: Int? = null,   // 关联的网络记录ID
    val queue: Int? = 0, // 任务队列排序
    val networkResultUrl: String? = null
) {
    companion object {
        const val FEATURE_TYPE_LOCAL = 0   //本地
        const val FEATURE_TYPE_NETWORK = 1   //网络AI
        /**
         * Accepts null; null or any value other than FEATURE_TYPE_LOCAL and FEATURE_TYPE_NETWORK
         * yields "未知功能" instead of failing.
         */
        fun getFeatureTypeDescription(featureType: Int?): String {
            return when (featureType) {
                FEATURE_TYPE_LOCAL -> "本地处理"
                FEATURE_TYPE_NETWORK -> "AI处理"
                else -> "未知功能"
            }
        }
    }
}
