/*
 * Stores processing records through the DAO and keeps their images as JPEG files in the app's
 * external files directory, with one folder for originals and one for processed results. Methods
 * that write run on the IO dispatcher. An original image is saved only after its row is inserted,
 * because the file name contains the new id; the row is then updated with the file path. Deleting
 * a record removes both image files before the row. Network-type records are refreshed by fetching
 * their detail from the network repository and copying back its status and result URL.
 */
package com.ixlatia.txgj.data.repository.impl

import android.content.Context
import android.graphics.Bitmap

import com.ixlatia.txgj.data.database.dao.RecordDao
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import com.ixlatia.txgj.data.model.record.UseRecordStatusEnum
import com.ixlatia.txgj.data.repository.NetworkRepository
import com.ixlatia.txgj.data.repository.RecordRepository
import com.ixlatia.txgj.utils.logger.AppLogger

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * RecordRepositoryImpl - 记录仓库实现类
 */
class RecordRepositoryImpl @Inject constructor(
    private val recordDao: RecordDao,
    private val context: Context,
    private val networkRepository: NetworkRepository
) : RecordRepository {
    
    /**
     * 获取原文件存储目录
     */
    private fun getOriginalDirectory(): File {
        // Both directories sit under the same external files root, so originals and processed
        // images stay apart but are resolved the same way.
        return File(context.getExternalFilesDir(null), "records/originals")
    }
    
    /**
     * 获取处理后文件存储目录
     */
    private fun getProcessedDirectory(): File {
        return File(context.getExternalFilesDir(null), "records/processed")
    }
    
    /**
     * Call order matters here: insert, then write the file, then update. If compressing the bitmap
     * throws, the inserted row stays, and it has no original path.
     */
    override suspend fun insertRecord(record: ProcessingRecord, originalBitmap: Bitmap): Long = 
        withContext(Dispatchers.IO) {
            // 创建原文件存储目录
            val originalDir = getOriginalDirectory()
            if (!originalDir.exists()) {
                originalDir.mkdirs()
            }
            
            // 插入记录获取 id
            val recordId = recordDao.insert(record)
            
            // 生成文件名
            val fileName = "${recordId}_${record.creationTimestamp}.jpg"
            // For example, id 7 with creationTimestamp 1000 gives "7_1000.jpg". Because the name
            // contains the id, no two records share an original file.
            val originalFile = File(originalDir, fileName)
            
            // 保存原图
            FileOutputStream(originalFile).use { fos ->
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
            }
            
            // 更新记录的文件路径
            val updatedRecord = record.copy(
                id = recordId,
                originalFilePath = originalFile.absolutePath
            )
            // The copy takes the generated id, so the DAO updates the row that was just inserted
            // and does not create a second one.
            recordDao.update(updatedRecord)
            
            recordId
        }
    
    /**
     * Inserts the row as given. No image file is written and the path fields are left unchanged.
     */
    override suspend fun insertRecord(record: ProcessingRecord): Long = 
        withContext(Dispatchers.IO) {
            recordDao.insert(record)
        }
    
    /**
     * A non-null bitmap is written to disk and its path is stored. A null bitmap stores the record
     * unchanged and keeps any processedFilePath it already has.
     */
    override suspend fun updateRecord(
        record: ProcessingRecord,
        processedBitmap: Bitmap?
    ): Unit = withContext(Dispatchers.IO) {
        if (processedBitmap != null) {
            // 创建处理后文件存储目录
            val processedDir = getProcessedDirectory()
            if (!processedDir.exists()) {
                processedDir.mkdirs()
            }
            
            // 生成文件名
            val fileName = "${record.id}_${record.creationTimestamp}_processed.jpg"
            // The name uses record.id, so the record must already be inserted. Calling this again
            // for the same record overwrites the same file.
            val processedFile = File(processedDir, fileName)
            
            // 保存处理后图片
            FileOutputStream(processedFile).use { fos ->
                processedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)
            }
            
            // 更新记录的处理文件路径
            val updatedRecord = record.copy(
                processedFilePath = processedFile.absolutePath
            )
            
            recordDao.update(updatedRecord)
        } else {
            recordDao.update(record)
        }
    }
    
    /**
     * Files are removed before the row. A missing file is skipped, so the row is still deleted.
     */
    override suspend fun deleteRecord(record: ProcessingRecord): Unit = 
        withContext(Dispatchers.IO) {
            // 删除原文件
            val originalFile = File(record.originalFilePath)
            if (originalFile.exists()) {
                originalFile.delete()
            }
            
            // 删除处理后文件
            record.processedFilePath?.let { processedPath ->
                val processedFile = File(processedPath)
                if (processedFile.exists()) {
                    processedFile.delete()
                }
            }
            
            recordDao.delete(record)
        }
    
    /**
     * The DAO flow is returned directly. It is not moved to the IO dispatcher here, and callers
     * collect it for updates.
     */
    override fun getRecordById(id: Long): Flow<ProcessingRecord?> {
        return recordDao.getRecordById(id)
    }
    
    override fun getAllRecords(): Flow<List<ProcessingRecord>> {
        return recordDao.getAllRecordsSortedByCreationTimestamp()
    }
    
    /**
     * Pages are numbered from 1. For example, page 3 with pageSize 20 gives offset 40, so rows 41
     * to 60 are returned.
     */
    override suspend fun getRecordsPaginated(page: Int, pageSize: Int): List<ProcessingRecord> = 
        withContext(Dispatchers.IO) {
            // 页码从 1 开始
            val offset = (page - 1) * pageSize
            recordDao.getRecordsPaginated(offset, pageSize)
        }
    
    override suspend fun getRecordsCount(): Int = 
        withContext(Dispatchers.IO) {
            recordDao.getRecordsCount()
        }
    
    override suspend fun getPendingNetworkRecords(): List<ProcessingRecord> = 
        withContext(Dispatchers.IO) {
            // Only these two statuses count as pending, and only for network-type records,
            // matching the checks in syncRecordStatus.
            val statusList = listOf(
                UseRecordStatusEnum.WAIT_HANDLE.statusNum,
                UseRecordStatusEnum.NOW_HANDLE.statusNum
            )
            recordDao.getRecordsNeedingUpdate(statusList, ProcessingRecord.FEATURE_TYPE_NETWORK)
        }
    
    /**
     * Returns true whenever a detail arrives and the row is rewritten, even if the status did not
     * change. It returns false if the record is missing, not network-type, not in need of an
     * update, has no network id, gets no detail, or any step throws.
     */
    override suspend fun syncRecordStatus(recordId: Long): Boolean = 
        withContext(Dispatchers.IO) {
            try {
                // 从DAO获取记录
                val record = recordDao.getRecordById(recordId).first() ?: return@withContext false
                
                // 仅处理 featureType 为 1 的记录
                if (record.featureType != ProcessingRecord.FEATURE_TYPE_NETWORK) return@withContext false
                
                // 检查是否需要更新
                if (!UseRecordStatusEnum.needsUpdate(record.status)) return@withContext false
                
                val networkRecordId = record.networkRecordId
                if (networkRecordId == null) {
                    AppLogger.w("RecordSync", "networkRecordId为空，无法同步状态: recordId=${record.id}")
                    return@withContext false
                }
                
                AppLogger.d("RecordSync", "调用API参数: 本地recordId=${record.id}, networkRecordId=${record.networkRecordId}")
                
                val result = networkRepository.getRecordDetail(networkRecordId)
                
                // Both a failed result and a successful one with no detail are logged and give
                // false, and the local row is not touched.
                if (result.isSuccess()) {
                    val recordDetail = result.getOrNull()
                    if (recordDetail != null) {
                        // 处理完成状态变更
                        val statusChanged = recordDetail.status != record.status
                        if (statusChanged) {
                            AppLogger.i("RecordSync", "记录状态变更: recordId=${record.id}, ${record.status} -> ${recordDetail.status}")
                            AppLogger.d("RecordSync", "后端返回: processedImageUrl=${recordDetail.processedImageUrl}")
                        }
                        
                        // 拼接完整的处理后图片URL
                        val fullProcessedImageUrl = if (recordDetail.processedImageUrl.isNotEmpty()) {
                            // An absolute URL is kept as it is. A relative path is put after the
                            // domain, so domain D with "/p.jpg" becomes "D/p.jpg". An empty path
                            // stays empty, and that empty value overwrites networkResultUrl.
                            if (recordDetail.processedImageUrl.startsWith("http")) {
                                recordDetail.processedImageUrl
                            } else {
                                "${recordDetail.domain}${recordDetail.processedImageUrl}"
                            }
                        } else {
                            ""
                        }
                        
                        // 更新本地记录
                        val updatedRecord = record.copy(
                            status = recordDetail.status,
                            networkResultUrl = fullProcessedImageUrl
                        )
                        // Only status and networkResultUrl come from the server. All other fields
                        // keep their local values.
                        recordDao.update(updatedRecord)
                        
                        if (statusChanged) {
                            AppLogger.d("RecordSync", "记录同步完成: recordId=${record.id}")
                        }
                        true
                    } else {
                        AppLogger.w("RecordSync", "记录详情为空 - recordId: ${record.id}")
                        false
                    }
                } else {
                    AppLogger.w("RecordSync", "获取记录详情失败 - recordId: ${record.id}, 错误: ${result.errorMessage()}")
                    false
                }
            } catch (e: Exception) {
                // Every exception, network or database, ends up here and becomes false, so callers
                // only learn about it through the log.
                AppLogger.e("RecordSync", "同步记录状态异常: recordId=$recordId", e)
                false
            }
        }
    
    /**
     * Updates just the path column through the DAO, without loading the record. Failures are
     * logged and rethrown, so the caller still sees them.
     */
    override suspend fun updateProcessedFilePath(recordId: Long, filePath: String): Unit = 
        withContext(Dispatchers.IO) {
            try {
                recordDao.updateProcessedFilePath(recordId, filePath)
                AppLogger.d("RecordRepository", "更新processedFilePath成功: recordId=$recordId, path=$filePath")
            } catch (e: Exception) {
                AppLogger.e("RecordRepository", "更新processedFilePath失败: recordId=$recordId", e)
                throw e
            }
        }
    
    /**
     * A single read with no flow. A missing row and a failed query both give null, and only the
     * log tells them apart.
     */
    override suspend fun getRecordByIdSync(recordId: Long): ProcessingRecord? = 
        withContext(Dispatchers.IO) {
            try {
                val record = recordDao.getRecordByIdSync(recordId)
                AppLogger.d("RecordRepository", "同步获取记录: recordId=$recordId, 结果=${record != null}")
                record
            } catch (e: Exception) {
                AppLogger.e("RecordRepository", "同步获取记录失败: recordId=$recordId", e)
                null
            }
        }
}
