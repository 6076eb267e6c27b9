/*
 * Room entity for the processing_record table: one row per image task, linking a product id to the
 * local original file and, later, the processed file, network record id and result URL. status
 * stores a UseRecordStatusEnum number, and featureType stores a companion constant.
 */
package com.ixlatia.txgj.data.model.record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id defaults to 0, autoGenerate lets Room assign the key on insert.
 */
@Entity(tableName = "processing_record")
data class ProcessingRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "product_id")
    val productId: Int, // 关联商品ID
    @ColumnInfo(name = "original_file_path")
    val originalFilePath: String, // 原始图片本地路径
    @ColumnInfo(name = "processed_file_path")
    val processedFilePath: String? = null, // 处理后图片本地路径（可选）
    @ColumnInfo(name = "creation_timestamp")
    val creationTimestamp: Long, // 任务创建时间
    @ColumnInfo(name = "feature_type")
    val featureType: Int,   //功能类型
    val status: Int, // 状态，取值见 UseRecordStatusEnum
    @ColumnInfo(name = "network_record_id")
    val networkRecordId: Int? = null,   // 关联的网络记录ID
    val queue: Int? = 0, // 任务队列排序
    @ColumnInfo(name = "network_result_url")
    val networkResultUrl: String? = null
) {
    companion object {
        const val FEATURE_TYPE_LOCAL = 0   //本地
        const val FEATURE_TYPE_NETWORK = 1   //网络AI
        /**
         * Null or any value other than 0 and 1 gives the unknown label.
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
