/*
 * Room's concrete database for a single processing_record table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and checks that table, then hands the
 * callback to the configured SQLite helper factory. createInvalidationTracker watches the same
 * table, clearAllTables empties it, and recordDao lazily builds one shared RecordDao_Impl. The
 * database object owns both that DAO and the open SQLite handle set in onOpen.
 */
package com.ixlatia.txgj.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixlatia.txgj.data.database.dao.RecordDao;
import com.ixlatia.txgj.data.database.dao.RecordDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (schema version 3). The processing_record table is created
 * with the same columns, types and nullability as MIGRATION_2_3 builds, so a migrated database and
 * a fresh one pass the same schema check, and RecordDao_Impl's queries run against either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so the unlocked first check in recordDao sees a fully built DAO published by another
  // thread.
  private volatile RecordDao _recordDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version is compared with the stored database version to decide between
    // creating, migrating or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // processed_file_path, network_record_id, queue and network_result_url may be NULL, and
        // every other column is NOT NULL. AUTOINCREMENT keeps id values from being reused after
        // deletes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `processing_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, `original_file_path` TEXT NOT NULL, `processed_file_path` TEXT, `creation_timestamp` INTEGER NOT NULL, `feature_type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `network_record_id` INTEGER, `queue` INTEGER, `network_result_url` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here must match the first hash passed to RoomOpenHelper below.
        // On open, Room refuses a database whose stored hash matches neither that hash nor the
        // second, legacy one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c2d3e4a5b69788796a5b4c3d2e1f0')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called when Room falls back to destructive migration; the table is dropped first, then
        // each registered callback is told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `processing_record`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables, so callbacks see the table already in place.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so an onOpen
        // callback can already query through the DAO and be observed.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any Room FTS sync triggers before migrations alter tables; onPostMigrate has
        // nothing to restore.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected shape of processing_record. Each Column gives the name, type, NOT NULL flag and
        // primary-key position, and only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsProcessingRecord = new HashMap<String, TableInfo.Column>(10);
        _columnsProcessingRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("original_file_path", new TableInfo.Column("original_file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("processed_file_path", new TableInfo.Column("processed_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("creation_timestamp", new TableInfo.Column("creation_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("feature_type", new TableInfo.Column("feature_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("network_record_id", new TableInfo.Column("network_record_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("queue", new TableInfo.Column("queue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProcessingRecord.put("network_result_url", new TableInfo.Column("network_result_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProcessingRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProcessingRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProcessingRecord = new TableInfo("processing_record", _columnsProcessingRecord, _foreignKeysProcessingRecord, _indicesProcessingRecord);
        // Reads the table as it actually exists on disk, whether freshly created or migrated.
        final TableInfo _existingProcessingRecord = TableInfo.read(db, "processing_record");
        // Any difference in columns, types, nullability or primary key fails validation with the
        // expected and found descriptions in the message. Room then refuses to open the database.
        if (!_infoProcessingRecord.equals(_existingProcessingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "processing_record(com.ixlatia.txgj.data.model.record.ProcessingRecord).\n"
                  + " Expected:\n" + _infoProcessingRecord + "\n"
                  + " Found:\n" + _existingProcessingRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c2d3e4a5b69788796a5b4c3d2e1f0", "0f1e2d3c4b5a69788796a5b4c3d2e1f6");
    // The database file name comes from config, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so changes are tracked only on processing_record itself.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "processing_record");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so it clears either every row or none.
      _db.execSQL("DELETE FROM `processing_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deleted pages back to the
      // main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when clearAllTables was called within an
      // outer transaction the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the type converters RecordDao_Impl reports it needs, so Room can check they were
    // supplied to the builder.
    _typeConvertersMap.put(RecordDao.class, RecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both this set and the auto-migration list are empty because the schema declares no
    // auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RecordDao recordDao() {
    // Fast path without locking once the DAO exists.
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing here still create only one
        // RecordDao_Impl.
        if(_recordDao == null) {
          _recordDao = new RecordDao_Impl(this);
        }
        return _recordDao;
      }
    }
  }
}
