/*
 * Room database with a single table of processing records, handed out as one process-wide instance
 * through getInstance. The first call builds the database with the 2-to-3 migration registered,
 * and later calls return the cached object. The migration rebuilds the table so that
 * network_record_id ends up with INTEGER affinity, because SQLite cannot change a column's type in
 * place.
 */
package com.ixlatia.txgj.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixlatia.txgj.data.database.dao.RecordDao
import com.ixlatia.txgj.data.model.record.ProcessingRecord

@Database(
    entities = [ProcessingRecord::class],
    version = 3
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun recordDao(): RecordDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            // The INSERT has no column list, so the SELECT's column order must match the new
            // table's order exactly. CAST turns the text '42' into 42 and leaves NULL as NULL.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 1. 创建新表
                database.execSQL("""
                    CREATE TABLE processing_record_temp (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        product_id INTEGER NOT NULL,
                        original_file_path TEXT NOT NULL,
                        processed_file_path TEXT,
                        creation_timestamp INTEGER NOT NULL,
                        feature_type INTEGER NOT NULL,
                        status INTEGER NOT NULL,
                        network_record_id INTEGER,
                        queue INTEGER,
                        network_result_url TEXT
                    )
                """)

                // 2. 复制数据，network_record_id 转为 INTEGER
                database.execSQL("""
                    INSERT INTO processing_record_temp 
                    SELECT id, product_id, original_file_path, processed_file_path, 
                           creation_timestamp, feature_type, status,
                           CAST(network_record_id AS INTEGER),
                           queue, network_result_url
                    FROM processing_record
                """)

                // 3. 替换原表
                database.execSQL("DROP TABLE processing_record")
                // The rename comes after the drop so that the rebuilt table takes the exact name
                // the entity maps to.
                database.execSQL("ALTER TABLE processing_record_temp RENAME TO processing_record")
            }
        }

        /**
         * 获取数据库实例（单例模式）
         */
        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the unlocked read is the fast path. The re-check inside the
            // lock stops a thread that waited on the lock from building a second database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // applicationContext keeps the singleton from holding on to an Activity or other
                // short-lived context.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                )
                    .addMigrations(MIGRATION_2_3)
                    .build()
                INSTANCE = instance
                instance
            }
        }

    }
}
