/*
 * Stores and reads ProcessingRecord rows in the processing_record table of a Room database,
 * mapping ten columns to and from the record's fields. Writes are insert, delete, full-row update
 * and a one-column update of processed_file_path. They go through adapters and a shared statement
 * built once in the constructor, and each runs inside an explicit transaction that commits only
 * when no exception is thrown. Reads build a fresh RoomSQLiteQuery per call and hand it to
 * CoroutinesRoom in one of two ways: as a one-shot suspend call that releases the query
 * afterwards, or as a Flow that re-runs the same query whenever the table changes. Every read
 * converts cursor rows with the same column-by-column mapping. The RoomDatabase given to the
 * constructor is the only state the instance methods share.
 */
package com.ixlatia.txgj.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlatia.txgj.data.model.record.ProcessingRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDao_Impl implements RecordDao {
  // Database that every statement, query and transaction here runs against; the three adapters and
  // the shared UPDATE are created on this same instance, so writes made through them are seen by
  // the invalidation tracking that drives the Flow reads below.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binder that fills its ten placeholders from a record;
  // insertAndReturnId uses it to write one row and report the new row's id.
  private final EntityInsertionAdapter<ProcessingRecord> __insertionAdapterOfProcessingRecord;

  // Removes a row matched by primary key only, so the other fields of the record passed in play no
  // part in choosing which row is deleted.
  private final EntityDeletionOrUpdateAdapter<ProcessingRecord> __deletionAdapterOfProcessingRecord;

  // Overwrites every column of the row whose id equals the record's id, using the values the
  // record carries at call time.
  private final EntityDeletionOrUpdateAdapter<ProcessingRecord> __updateAdapterOfProcessingRecord;

  // Single reusable UPDATE for processed_file_path; each acquire must be matched by a release so
  // the compiled statement can be handed to the next caller.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProcessedFilePath;

  // Only wires the adapter and statement objects to the database; no SQL runs here, and the
  // statements are compiled when first used by a write method.
  public RecordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProcessingRecord = new EntityInsertionAdapter<ProcessingRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which leaves the key to the database instead of
        // storing a row with id 0, while any other id is inserted exactly as given. For example a
        // record with id 0 is stored under a database-chosen key, but a record with id 7 is stored
        // as 7, and if row 7 already exists OR ABORT fails the statement with a constraint error.
        return "INSERT OR ABORT INTO `processing_record` (`id`,`product_id`,`original_file_path`,`processed_file_path`,`creation_timestamp`,`feature_type`,`status`,`network_record_id`,`queue`,`network_result_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProcessingRecord entity) {
        // Placeholder positions follow the column list in createQuery one to one; reordering
        // either side would silently write values into the wrong columns. The id is bound as is,
        // and the nullif in the SQL is what maps 0 to NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        // original_file_path is bound with no null branch, unlike the four nullable fields below,
        // each of which is written as SQL NULL when its getter returns null.
        statement.bindString(3, entity.getOriginalFilePath());
        // A null processed path becomes SQL NULL, and the read methods map that NULL back to null
        // through isNull.
        if (entity.getProcessedFilePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProcessedFilePath());
        }
        statement.bindLong(5, entity.getCreationTimestamp());
        statement.bindLong(6, entity.getFeatureType());
        statement.bindLong(7, entity.getStatus());
        // network_record_id and queue come back as boxed Integers: null is stored as NULL, any
        // other value is unboxed and widened to long for bindLong.
        if (entity.getNetworkRecordId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getNetworkRecordId());
        }
        if (entity.getQueue() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getQueue());
        }
        if (entity.getNetworkResultUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getNetworkResultUrl());
        }
      }
    };
    this.__deletionAdapterOfProcessingRecord = new EntityDeletionOrUpdateAdapter<ProcessingRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound, so a record whose id is absent from the table deletes nothing and
        // raises no error.
        return "DELETE FROM `processing_record` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProcessingRecord entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfProcessingRecord = new EntityDeletionOrUpdateAdapter<ProcessingRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id appears in both SET and WHERE, and bind gives both the same value, so the key never
        // changes through this statement. A record whose id has no row updates zero rows without
        // an error, and OR ABORT makes any constraint violation fail the statement.
        return "UPDATE OR ABORT `processing_record` SET `id` = ?,`product_id` = ?,`original_file_path` = ?,`processed_file_path` = ?,`creation_timestamp` = ?,`feature_type` = ?,`status` = ?,`network_record_id` = ?,`queue` = ?,`network_result_url` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProcessingRecord entity) {
        // Positions 1 to 10 are bound exactly as in the insert binder; keeping the two binders
        // aligned matters because both follow the same column order.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        statement.bindString(3, entity.getOriginalFilePath());
        if (entity.getProcessedFilePath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProcessedFilePath());
        }
        statement.bindLong(5, entity.getCreationTimestamp());
        statement.bindLong(6, entity.getFeatureType());
        statement.bindLong(7, entity.getStatus());
        if (entity.getNetworkRecordId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getNetworkRecordId());
        }
        if (entity.getQueue() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getQueue());
        }
        if (entity.getNetworkResultUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getNetworkResultUrl());
        }
        // Position 11 is the WHERE key, the same id written at position 1, which picks the single
        // row to overwrite.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateProcessedFilePath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches one column only and leaves status, timestamps and every other field as stored,
        // unlike the full-row update adapter.
        final String _query = "UPDATE processing_record SET processed_file_path = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Seen from Java this is a suspend function: the Object returned is either the Long row id or
  // the coroutine suspension marker, and the continuation is resumed with the id once the insert
  // finishes.
  @Override
  public Object insert(final ProcessingRecord record, final Continuation<? super Long> continuation) {
    // The true flag tells CoroutinesRoom this is transactional work and selects the executor it
    // uses for that; the transaction itself is opened inside the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Opening the transaction first means that if the insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the write back, so no partial row is left.
        __db.beginTransaction();
        try {
          // Yields the id of the row just written; for a record passed with id 0 this is the key
          // the database picked, e.g. 42 if that was assigned, while the record object itself
          // still holds 0 because the binder only reads it.
          final Long _result = __insertionAdapterOfProcessingRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on every path, committing when the transaction was marked successful and rolling
          // back otherwise, so no transaction stays open after an exception.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final ProcessingRecord record, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the record's id and runs the DELETE; the count of affected rows is
          // discarded, so the caller cannot tell whether a row existed.
          __deletionAdapterOfProcessingRecord.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ProcessingRecord record, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Writes all ten columns from the record, so any field the caller left stale in the
          // object is written back too; to change just the processed path without resending the
          // rest, updateProcessedFilePath does that.
          __updateAdapterOfProcessingRecord.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateProcessedFilePath(final long recordId, final String filePath,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared compiled statement; binding happens before the transaction opens
        // because binding touches no table.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProcessedFilePath.acquire();
        int _argIndex = 1;
        // filePath fills the first placeholder, the SET value, and recordId the second, the WHERE
        // key, matching their order in the SQL rather than the order of the method's parameters.
        _stmt.bindString(_argIndex, filePath);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, recordId);
        // The outer try returns the statement through release even when the update or commit
        // throws, so later calls can still acquire it.
        try {
          __db.beginTransaction();
          try {
            // A recordId with no matching row updates nothing; the affected-row count is not
            // returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateProcessedFilePath.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<ProcessingRecord> getRecordById(final long id) {
    // Looks up one row by primary key, so at most one row can match.
    final String _sql = "SELECT * FROM processing_record WHERE id = ?";
    // Acquired and bound once outside the callable; the same bound query is reused every time the
    // Flow re-runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means the read runs without a transaction. The table-name array makes the Flow run the
    // callable again and emit a new value whenever processing_record changes, including after
    // insert, update, delete or updateProcessedFilePath here.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"processing_record"}, new Callable<ProcessingRecord>() {
      @Override
      @Nullable
      public ProcessingRecord call() throws Exception {
        // Column indexes are looked up by name instead of being assumed, so the table's column
        // order does not matter, and a missing column throws rather than mapping the wrong data.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
          final int _cursorIndexOfProcessedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_file_path");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNetworkRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_record_id");
          final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
          final int _cursorIndexOfNetworkResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "network_result_url");
          final ProcessingRecord _result;
          // Reads only the first row; when nothing matches, for example after the record is
          // deleted, the callable returns null and the Flow emits null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            // product_id is read with getInt, so the stored integer is narrowed to the int that
            // the record is built with.
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final String _tmpOriginalFilePath;
            _tmpOriginalFilePath = _cursor.getString(_cursorIndexOfOriginalFilePath);
            final String _tmpProcessedFilePath;
            // A NULL path maps to null rather than to an empty string, so callers can tell an
            // unset path apart from a stored one.
            if (_cursor.isNull(_cursorIndexOfProcessedFilePath)) {
              _tmpProcessedFilePath = null;
            } else {
              _tmpProcessedFilePath = _cursor.getString(_cursorIndexOfProcessedFilePath);
            }
            final long _tmpCreationTimestamp;
            _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            final int _tmpFeatureType;
            _tmpFeatureType = _cursor.getInt(_cursorIndexOfFeatureType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpNetworkRecordId;
            // getInt on a NULL column returns 0, which could not be told apart from a stored 0, so
            // nullable numeric columns are checked with isNull first and mapped to null.
            if (_cursor.isNull(_cursorIndexOfNetworkRecordId)) {
              _tmpNetworkRecordId = null;
            } else {
              _tmpNetworkRecordId = _cursor.getInt(_cursorIndexOfNetworkRecordId);
            }
            final Integer _tmpQueue;
            if (_cursor.isNull(_cursorIndexOfQueue)) {
              _tmpQueue = null;
            } else {
              _tmpQueue = _cursor.getInt(_cursorIndexOfQueue);
            }
            final String _tmpNetworkResultUrl;
            if (_cursor.isNull(_cursorIndexOfNetworkResultUrl)) {
              _tmpNetworkResultUrl = null;
            } else {
              _tmpNetworkResultUrl = _cursor.getString(_cursorIndexOfNetworkResultUrl);
            }
            // Builds the record from the ten values just read, in the same order the insert binder
            // writes them.
            _result = new ProcessingRecord(_tmpId,_tmpProductId,_tmpOriginalFilePath,_tmpProcessedFilePath,_tmpCreationTimestamp,_tmpFeatureType,_tmpStatus,_tmpNetworkRecordId,_tmpQueue,_tmpNetworkResultUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the query stays bound for the next re-run
          // of the Flow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this callable is finalized, because the Flow may invoke
        // call any number of times and each invocation needs the bound query; releasing it inside
        // call would break later emissions.
        _statement.release();
      }
    });
  }

  // One-shot form of getRecordById: suspends, reads the row once and resumes with the record, or
  // with null if no row has that id; later changes to the row are not observed.
  @Override
  public Object getRecordByIdSync(final long id,
      final Continuation<? super ProcessingRecord> continuation) {
    final String _sql = "SELECT * FROM processing_record WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Passed to CoroutinesRoom so that cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProcessingRecord>() {
      @Override
      @Nullable
      public ProcessingRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
          final int _cursorIndexOfProcessedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_file_path");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNetworkRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_record_id");
          final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
          final int _cursorIndexOfNetworkResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "network_result_url");
          final ProcessingRecord _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final String _tmpOriginalFilePath;
            _tmpOriginalFilePath = _cursor.getString(_cursorIndexOfOriginalFilePath);
            final String _tmpProcessedFilePath;
            if (_cursor.isNull(_cursorIndexOfProcessedFilePath)) {
              _tmpProcessedFilePath = null;
            } else {
              _tmpProcessedFilePath = _cursor.getString(_cursorIndexOfProcessedFilePath);
            }
            final long _tmpCreationTimestamp;
            _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            final int _tmpFeatureType;
            _tmpFeatureType = _cursor.getInt(_cursorIndexOfFeatureType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpNetworkRecordId;
            if (_cursor.isNull(_cursorIndexOfNetworkRecordId)) {
              _tmpNetworkRecordId = null;
            } else {
              _tmpNetworkRecordId = _cursor.getInt(_cursorIndexOfNetworkRecordId);
            }
            final Integer _tmpQueue;
            if (_cursor.isNull(_cursorIndexOfQueue)) {
              _tmpQueue = null;
            } else {
              _tmpQueue = _cursor.getInt(_cursorIndexOfQueue);
            }
            final String _tmpNetworkResultUrl;
            if (_cursor.isNull(_cursorIndexOfNetworkResultUrl)) {
              _tmpNetworkResultUrl = null;
            } else {
              _tmpNetworkResultUrl = _cursor.getString(_cursorIndexOfNetworkResultUrl);
            }
            _result = new ProcessingRecord(_tmpId,_tmpProductId,_tmpOriginalFilePath,_tmpProcessedFilePath,_tmpCreationTimestamp,_tmpFeatureType,_tmpStatus,_tmpNetworkRecordId,_tmpQueue,_tmpNetworkResultUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run, since no later call reuses this query, unlike the
          // Flow variant, which keeps its query alive.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<ProcessingRecord>> getAllRecordsSortedByCreationTimestamp() {
    // Newest first by creation_timestamp; rows with equal timestamps come back in whatever order
    // SQLite picks.
    final String _sql = "SELECT * FROM processing_record ORDER BY creation_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full sorted list again after each change to the table, and an empty table gives an
    // empty list rather than null.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"processing_record"}, new Callable<List<ProcessingRecord>>() {
      @Override
      @NonNull
      public List<ProcessingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
          final int _cursorIndexOfProcessedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_file_path");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNetworkRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_record_id");
          final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
          final int _cursorIndexOfNetworkResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "network_result_url");
          // The list is presized to the cursor's row count; the loop then visits every row from
          // the first, because a fresh cursor starts before the first row.
          final List<ProcessingRecord> _result = new ArrayList<ProcessingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessingRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final String _tmpOriginalFilePath;
            _tmpOriginalFilePath = _cursor.getString(_cursorIndexOfOriginalFilePath);
            final String _tmpProcessedFilePath;
            if (_cursor.isNull(_cursorIndexOfProcessedFilePath)) {
              _tmpProcessedFilePath = null;
            } else {
              _tmpProcessedFilePath = _cursor.getString(_cursorIndexOfProcessedFilePath);
            }
            final long _tmpCreationTimestamp;
            _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            final int _tmpFeatureType;
            _tmpFeatureType = _cursor.getInt(_cursorIndexOfFeatureType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpNetworkRecordId;
            if (_cursor.isNull(_cursorIndexOfNetworkRecordId)) {
              _tmpNetworkRecordId = null;
            } else {
              _tmpNetworkRecordId = _cursor.getInt(_cursorIndexOfNetworkRecordId);
            }
            final Integer _tmpQueue;
            if (_cursor.isNull(_cursorIndexOfQueue)) {
              _tmpQueue = null;
            } else {
              _tmpQueue = _cursor.getInt(_cursorIndexOfQueue);
            }
            final String _tmpNetworkResultUrl;
            if (_cursor.isNull(_cursorIndexOfNetworkResultUrl)) {
              _tmpNetworkResultUrl = null;
            } else {
              _tmpNetworkResultUrl = _cursor.getString(_cursorIndexOfNetworkResultUrl);
            }
            _item = new ProcessingRecord(_tmpId,_tmpProductId,_tmpOriginalFilePath,_tmpProcessedFilePath,_tmpCreationTimestamp,_tmpFeatureType,_tmpStatus,_tmpNetworkRecordId,_tmpQueue,_tmpNetworkResultUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same lifetime rule as in getRecordById: the query must outlive every re-run of the
        // Flow.
        _statement.release();
      }
    });
  }

  @Override
  public Object getRecordsPaginated(final int offset, final int limit,
      final Continuation<? super List<ProcessingRecord>> continuation) {
    // Same newest-first order as the Flow, cut to one page. For offset 20 and limit 10 the call
    // returns rows 21 to 30 of the sorted table, and an offset past the last row returns an empty
    // list.
    final String _sql = "SELECT * FROM processing_record ORDER BY creation_timestamp DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // LIMIT comes before OFFSET in the SQL, so limit binds to position 1 and offset to position 2
    // even though the method takes offset first; swapping these would page by the wrong amounts. A
    // negative limit makes SQLite return all remaining rows.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessingRecord>>() {
      @Override
      @NonNull
      public List<ProcessingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
          final int _cursorIndexOfProcessedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_file_path");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNetworkRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_record_id");
          final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
          final int _cursorIndexOfNetworkResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "network_result_url");
          final List<ProcessingRecord> _result = new ArrayList<ProcessingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessingRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final String _tmpOriginalFilePath;
            _tmpOriginalFilePath = _cursor.getString(_cursorIndexOfOriginalFilePath);
            final String _tmpProcessedFilePath;
            if (_cursor.isNull(_cursorIndexOfProcessedFilePath)) {
              _tmpProcessedFilePath = null;
            } else {
              _tmpProcessedFilePath = _cursor.getString(_cursorIndexOfProcessedFilePath);
            }
            final long _tmpCreationTimestamp;
            _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            final int _tmpFeatureType;
            _tmpFeatureType = _cursor.getInt(_cursorIndexOfFeatureType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpNetworkRecordId;
            if (_cursor.isNull(_cursorIndexOfNetworkRecordId)) {
              _tmpNetworkRecordId = null;
            } else {
              _tmpNetworkRecordId = _cursor.getInt(_cursorIndexOfNetworkRecordId);
            }
            final Integer _tmpQueue;
            if (_cursor.isNull(_cursorIndexOfQueue)) {
              _tmpQueue = null;
            } else {
              _tmpQueue = _cursor.getInt(_cursorIndexOfQueue);
            }
            final String _tmpNetworkResultUrl;
            if (_cursor.isNull(_cursorIndexOfNetworkResultUrl)) {
              _tmpNetworkResultUrl = null;
            } else {
              _tmpNetworkResultUrl = _cursor.getString(_cursorIndexOfNetworkResultUrl);
            }
            _item = new ProcessingRecord(_tmpId,_tmpProductId,_tmpOriginalFilePath,_tmpProcessedFilePath,_tmpCreationTimestamp,_tmpFeatureType,_tmpStatus,_tmpNetworkRecordId,_tmpQueue,_tmpNetworkResultUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecordsCount(final Continuation<? super Integer> continuation) {
    // COUNT(*) always yields exactly one row, so an empty table reaches the first branch with a
    // count of 0; the else branch only covers a cursor with no rows.
    final String _sql = "SELECT COUNT(*) FROM processing_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Read by position 0 because the single result column is the count and needs no name
            // lookup.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecordsByStatus(final int status,
      final Continuation<? super List<ProcessingRecord>> continuation) {
    // No ORDER BY, so the list order is whatever SQLite returns and should not be relied on.
    final String _sql = "SELECT * FROM processing_record WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int status is widened to long for binding and compared as an integer; a status no row
    // has gives an empty list.
    _statement.bindLong(_argIndex, status);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessingRecord>>() {
      @Override
      @NonNull
      public List<ProcessingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
          final int _cursorIndexOfProcessedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_file_path");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNetworkRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_record_id");
          final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
          final int _cursorIndexOfNetworkResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "network_result_url");
          final List<ProcessingRecord> _result = new ArrayList<ProcessingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessingRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final String _tmpOriginalFilePath;
            _tmpOriginalFilePath = _cursor.getString(_cursorIndexOfOriginalFilePath);
            final String _tmpProcessedFilePath;
            if (_cursor.isNull(_cursorIndexOfProcessedFilePath)) {
              _tmpProcessedFilePath = null;
            } else {
              _tmpProcessedFilePath = _cursor.getString(_cursorIndexOfProcessedFilePath);
            }
            final long _tmpCreationTimestamp;
            _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            final int _tmpFeatureType;
            _tmpFeatureType = _cursor.getInt(_cursorIndexOfFeatureType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpNetworkRecordId;
            if (_cursor.isNull(_cursorIndexOfNetworkRecordId)) {
              _tmpNetworkRecordId = null;
            } else {
              _tmpNetworkRecordId = _cursor.getInt(_cursorIndexOfNetworkRecordId);
            }
            final Integer _tmpQueue;
            if (_cursor.isNull(_cursorIndexOfQueue)) {
              _tmpQueue = null;
            } else {
              _tmpQueue = _cursor.getInt(_cursorIndexOfQueue);
            }
            final String _tmpNetworkResultUrl;
            if (_cursor.isNull(_cursorIndexOfNetworkResultUrl)) {
              _tmpNetworkResultUrl = null;
            } else {
              _tmpNetworkResultUrl = _cursor.getString(_cursorIndexOfNetworkResultUrl);
            }
            _item = new ProcessingRecord(_tmpId,_tmpProductId,_tmpOriginalFilePath,_tmpProcessedFilePath,_tmpCreationTimestamp,_tmpFeatureType,_tmpStatus,_tmpNetworkRecordId,_tmpQueue,_tmpNetworkResultUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecordsByFeatureType(final int featureType,
      final Continuation<? super List<ProcessingRecord>> continuation) {
    // Filters on feature_type alone, also without ordering; an unused feature type yields an empty
    // list, never null.
    final String _sql = "SELECT * FROM processing_record WHERE feature_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, featureType);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessingRecord>>() {
      @Override
      @NonNull
      public List<ProcessingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
          final int _cursorIndexOfProcessedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_file_path");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNetworkRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_record_id");
          final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
          final int _cursorIndexOfNetworkResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "network_result_url");
          final List<ProcessingRecord> _result = new ArrayList<ProcessingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessingRecord _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final String _tmpOriginalFilePath;
            _tmpOriginalFilePath = _cursor.getString(_cursorIndexOfOriginalFilePath);
            final String _tmpProcessedFilePath;
            if (_cursor.isNull(_cursorIndexOfProcessedFilePath)) {
              _tmpProcessedFilePath = null;
            } else {
              _tmpProcessedFilePath = _cursor.getString(_cursorIndexOfProcessedFilePath);
            }
            final long _tmpCreationTimestamp;
            _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            final int _tmpFeatureType;
            _tmpFeatureType = _cursor.getInt(_cursorIndexOfFeatureType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpNetworkRecordId;
            if (_cursor.isNull(_cursorIndexOfNetworkRecordId)) {
              _tmpNetworkRecordId = null;
            } else {
              _tmpNetworkRecordId = _cursor.getInt(_cursorIndexOfNetworkRecordId);
            }
            final Integer _tmpQueue;
            if (_cursor.isNull(_cursorIndexOfQueue)) {
              _tmpQueue = null;
            } else {
              _tmpQueue = _cursor.getInt(_cursorIndexOfQueue);
            }
            final String _tmpNetworkResultUrl;
            if (_cursor.isNull(_cursorIndexOfNetworkResultUrl)) {
              _tmpNetworkResultUrl = null;
            } else {
              _tmpNetworkResultUrl = _cursor.getString(_cursorIndexOfNetworkResultUrl);
            }
            _item = new ProcessingRecord(_tmpId,_tmpProductId,_tmpOriginalFilePath,_tmpProcessedFilePath,_tmpCreationTimestamp,_tmpFeatureType,_tmpStatus,_tmpNetworkRecordId,_tmpQueue,_tmpNetworkResultUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecordsNeedingUpdate(final List<Integer> statuses, final int featureType,
      final Continuation<? super List<ProcessingRecord>> continuation) {
    // The SQL is assembled on each call because the IN list needs one placeholder per status, so
    // its text depends on the list's size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM processing_record WHERE status IN (");
    final int _inputSize = statuses.size();
    // For statuses [1, 3] this appends "?,?", giving "status IN (?,?) AND feature_type = ?"; for
    // an empty list nothing is appended, and SQLite treats the empty IN () as false, so no rows
    // come back.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND feature_type = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One placeholder per status plus one for featureType; for [1, 3] that is 3, and the acquired
    // query must be sized to exactly this count.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Statuses fill positions 1 to n in list order; each Integer is unboxed, so a null element
    // throws NullPointerException before any query runs. A repeated status only repeats a
    // placeholder and does not duplicate rows.
    for (int _item : statuses) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // featureType always takes the last position, n + 1, for example 3 when two statuses are
    // given, whatever the loop left in the index.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, featureType);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs once and releases the query in finally, like the other one-shot reads, with the same
    // cancellation support.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessingRecord>>() {
      @Override
      @NonNull
      public List<ProcessingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_file_path");
          final int _cursorIndexOfProcessedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_file_path");
          final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_timestamp");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNetworkRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_record_id");
          final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "queue");
          final int _cursorIndexOfNetworkResultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "network_result_url");
          final List<ProcessingRecord> _result = new ArrayList<ProcessingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Named _item_1 to keep it apart from the _item loop variable used when binding the
            // statuses above.
            final ProcessingRecord _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final String _tmpOriginalFilePath;
            _tmpOriginalFilePath = _cursor.getString(_cursorIndexOfOriginalFilePath);
            final String _tmpProcessedFilePath;
            if (_cursor.isNull(_cursorIndexOfProcessedFilePath)) {
              _tmpProcessedFilePath = null;
            } else {
              _tmpProcessedFilePath = _cursor.getString(_cursorIndexOfProcessedFilePath);
            }
            final long _tmpCreationTimestamp;
            _tmpCreationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
            final int _tmpFeatureType;
            _tmpFeatureType = _cursor.getInt(_cursorIndexOfFeatureType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Integer _tmpNetworkRecordId;
            if (_cursor.isNull(_cursorIndexOfNetworkRecordId)) {
              _tmpNetworkRecordId = null;
            } else {
              _tmpNetworkRecordId = _cursor.getInt(_cursorIndexOfNetworkRecordId);
            }
            final Integer _tmpQueue;
            if (_cursor.isNull(_cursorIndexOfQueue)) {
              _tmpQueue = null;
            } else {
              _tmpQueue = _cursor.getInt(_cursorIndexOfQueue);
            }
            final String _tmpNetworkResultUrl;
            if (_cursor.isNull(_cursorIndexOfNetworkResultUrl)) {
              _tmpNetworkResultUrl = null;
            } else {
              _tmpNetworkResultUrl = _cursor.getString(_cursorIndexOfNetworkResultUrl);
            }
            _item_1 = new ProcessingRecord(_tmpId,_tmpProductId,_tmpOriginalFilePath,_tmpProcessedFilePath,_tmpCreationTimestamp,_tmpFeatureType,_tmpStatus,_tmpNetworkRecordId,_tmpQueue,_tmpNetworkResultUrl);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps directly to a long, int or String, so no type converters are
    // needed to read or write a record.
    return Collections.emptyList();
  }
}
