/*
 * Room data-access interface for the processing_record table. It writes whole entities and reads
 * either as Flows, which re-emit whenever the table changes, or as one-shot suspend queries. Lists
 * are ordered by creation_timestamp: newest first for display, paging and feature type, oldest
 * first for the status-based queries.
 */
package com.ixlatia.txgj.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixlatia.txgj.data.model.record.ProcessingRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface RecordDao {

    /**
     * With REPLACE, inserting a record whose id already exists deletes the old row and inserts
     * this one. The returned Long is the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: ProcessingRecord): Long

    @Update
    suspend fun update(record: ProcessingRecord)

    /**
     * Update and delete match the row by the entity's primary key, and when no row matches,
     * nothing changes.
     */
    @Delete
    suspend fun delete(record: ProcessingRecord)

    /**
     * 获取所有处理记录，并按创建时间降序排列。
     */
    @Query("SELECT * FROM processing_record ORDER BY creation_timestamp DESC")
    fun getAllRecordsSortedByCreationTimestamp(): Flow<List<ProcessingRecord>>



    /**
     * 根据 ID 获取一条记录。
     */
    @Query("SELECT * FROM processing_record WHERE id = :id")
    fun getRecordById(id: Long): Flow<ProcessingRecord?>



    /**
     * 根据 ID 同步获取处理记录
     */
    @Query("SELECT * FROM processing_record WHERE id = :id")
    suspend fun getRecordByIdSync(id: Long): ProcessingRecord?

    /**
     * 批量查询需要更新的记录
     */
    @Query("""
        SELECT * FROM processing_record 
        WHERE status IN (:statuses) 
        AND feature_type = :featureType 
        ORDER BY creation_timestamp ASC
    """)
    /**
     * A record matches when its status is any value in the list and its feature_type equals
     * featureType. Matches come back oldest first.
     */
    suspend fun getRecordsNeedingUpdate(statuses: List<Int>, featureType: Int): List<ProcessingRecord>

    /**
     * 更新记录的处理后文件路径
     */

    @Query("UPDATE processing_record SET processed_file_path = :filePath WHERE id=:recordId")
    suspend fun updateProcessedFilePath(recordId: Long, filePath: String)

    /**
     * 查询指定状态的记录
     */
    @Query("SELECT * FROM processing_record WHERE status = :status ORDER BY creation_timestamp ASC")
    suspend fun getRecordsByStatus(status: Int): List<ProcessingRecord>

    /**
     * Newest first, unlike the status queries. The paging query below takes offset before limit,
     * so offset 20 and limit 10 return the 21st to 30th newest records.
     */
    @Query("SELECT * FROM processing_record WHERE feature_type = :featureType ORDER BY creation_timestamp DESC")
    suspend fun getRecordsByFeatureType(featureType: Int): List<ProcessingRecord>

    /**
     * 分页查询记录
     */
    @Query("SELECT * FROM processing_record ORDER BY creation_timestamp DESC LIMIT :limit OFFSET :offset")
    suspend fun getRecordsPaginated(offset: Int, limit: Int): List<ProcessingRecord>

    /**
     * 获取记录总数
     */
    @Query("SELECT COUNT(*) FROM processing_record")
    suspend fun getRecordsCount(): Int
}
