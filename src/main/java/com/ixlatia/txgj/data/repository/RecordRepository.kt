/*
 * Declares local storage for processing records, read either as observable Flows or by one-off
 * suspend calls. Insert and update have variants that also take a Bitmap, and helpers find records
 * still pending in network mode and sync their status.
 */
package com.ixlatia.txgj.data.repository

import android.graphics.Bitmap
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import kotlinx.coroutines.flow.Flow

/**
 * Records are looked up by Long id, and insertRecord returns a Long; updateRecord's
 * processedBitmap defaults to null, so a caller can update a record without passing an image.
 */
interface RecordRepository {

    /**
     * 插入新记录
     */
    suspend fun insertRecord(record: ProcessingRecord): Long

    /**
     * 插入带图片的记录
     */
    suspend fun insertRecord(record: ProcessingRecord, originalBitmap: Bitmap): Long

    /**
     * 获取所有记录（Flow）
     */
    fun getAllRecords(): Flow<List<ProcessingRecord>>

    /**
     * 分页获取记录
     */
    suspend fun getRecordsPaginated(page: Int, pageSize: Int): List<ProcessingRecord>

    /**
     * 根据ID获取记录
     */
    fun getRecordById(id: Long): Flow<ProcessingRecord?>

    /**
     * 同步获取记录
     */
    suspend fun getRecordByIdSync(recordId: Long): ProcessingRecord?

    /**
     * 更新记录
     */
    suspend fun updateRecord(record: ProcessingRecord, processedBitmap: Bitmap? = null)

    /**
     * 删除记录
     */
    suspend fun deleteRecord(record: ProcessingRecord)

    /**
     * 获取待处理的记录（网络模式）
     */
    suspend fun getPendingNetworkRecords(): List<ProcessingRecord>

    /**
     * 同步记录状态
     */
    suspend fun syncRecordStatus(recordId: Long): Boolean

    /**
     * 更新处理后的文件路径
     */
    suspend fun updateProcessedFilePath(recordId: Long, filePath: String)

    /**
     * 获取记录总数
     */
    suspend fun getRecordsCount(): Int
}
