/*
 * Stores and reads checkpoint rows in the checkpoints table of a Room database. Writes take a
 * CheckpointEntryWithTabNr, which carries a tabNr column; every read builds a CheckpointEntry from
 * the other nine columns, so tabNr can filter queries but never comes back to callers. The
 * adapters and statements are built once in the constructor and reused. Each write acquires its
 * statement, binds the arguments, runs inside a transaction and releases the statement in a
 * finally block. Every query and write runs on the calling thread and checks for a conflicting
 * suspending transaction before touching the database.
 */
package com.example.keliuprieziuraappkotlin.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntry;
import com.example.keliuprieziuraappkotlin.data.db.entity.CheckpointEntryWithTabNr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Besides the database, the class holds six reusable helpers: two entity adapters and four shared
 * statements. It keeps no other state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckpointDao_Impl implements CheckpointDao {
  // Database that every statement and query runs against; it also supplies the begin, success and
  // end transaction calls used by each write.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by insert. On a uniqueness conflict
  // SQLite removes the conflicting row before inserting, so re-inserting an existing entry
  // overwrites it instead of failing.
  private final EntityInsertionAdapter<CheckpointEntryWithTabNr> __insertionAdapterOfCheckpointEntryWithTabNr;

  // Builds the UPDATE OR ABORT statement used by update. Rows are located by uuid, so an entry
  // whose uuid matches no row changes nothing, and a constraint violation aborts the statement
  // with an exception.
  private final EntityDeletionOrUpdateAdapter<CheckpointEntryWithTabNr> __updateAdapterOfCheckpointEntryWithTabNr;

  // Reusable statement that sets only stoppedAt for one uuid and leaves the other columns as they
  // are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStoppedAt;

  // Reusable statement that deletes by tabNr alone, so it removes every row with that tab number
  // whatever its uuid.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCheckpoint;

  // Reusable statement that deletes only rows matching both uuid and tabNr.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCheckpointWithTab;

  // Reusable statement with no arguments that removes every row of the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCheckpoints;

  // Only builds the helper objects. None of the SQL is compiled or run until a DAO method first
  // acquires or uses one of them.
  public CheckpointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheckpointEntryWithTabNr = new EntityInsertionAdapter<CheckpointEntryWithTabNr>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in column order. bind below must fill indexes 1 to 10 in exactly this
        // order, so adding or reordering a column means changing both the SQL and the binding.
        return "INSERT OR REPLACE INTO `checkpoints` (`uuid`,`tabNr`,`startedAt`,`stoppedAt`,`taskId`,`jobMode`,`roadLaneCount`,`dosageNorm`,`isRoadSideIncluded`,`isSolutionUsed`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckpointEntryWithTabNr value) {
        // Each nullable field binds SQL NULL explicitly, so a missing value is stored as NULL
        // rather than as an empty string or zero.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        // tabNr comes from a primitive getter, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(2, value.getTabNr());
        if (value.getStartedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartedAt());
        }
        if (value.getStoppedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoppedAt());
        }
        // taskId, roadLaneCount and dosageNorm are stored as SQLite integers, and the read methods
        // return them as Long.
        if (value.getTaskId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTaskId());
        }
        if (value.getJobMode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJobMode());
        }
        if (value.getRoadLaneCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRoadLaneCount());
        }
        if (value.getDosageNorm() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDosageNorm());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL.
        // The read side restores all three states.
        final Integer _tmp;
        if (value.isRoadSideIncluded() == null) {
          _tmp = null;
        } else {
          _tmp = value.isRoadSideIncluded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.isSolutionUsed() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSolutionUsed() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
      }
    };
    // Parameters 1 to 10 set every column, including uuid itself, and parameter 11 repeats uuid
    // for the WHERE clause. Because both values come from the same getter, an update never changes
    // a row's uuid.
    this.__updateAdapterOfCheckpointEntryWithTabNr = new EntityDeletionOrUpdateAdapter<CheckpointEntryWithTabNr>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `checkpoints` SET `uuid` = ?,`tabNr` = ?,`startedAt` = ?,`stoppedAt` = ?,`taskId` = ?,`jobMode` = ?,`roadLaneCount` = ?,`dosageNorm` = ?,`isRoadSideIncluded` = ?,`isSolutionUsed` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckpointEntryWithTabNr value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        // Primitive tabNr, bound without a null branch, as in the insertion adapter.
        stmt.bindLong(2, value.getTabNr());
        if (value.getStartedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartedAt());
        }
        if (value.getStoppedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStoppedAt());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTaskId());
        }
        if (value.getJobMode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJobMode());
        }
        if (value.getRoadLaneCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRoadLaneCount());
        }
        if (value.getDosageNorm() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDosageNorm());
        }
        final Integer _tmp;
        if (value.isRoadSideIncluded() == null) {
          _tmp = null;
        } else {
          _tmp = value.isRoadSideIncluded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.isSolutionUsed() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSolutionUsed() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // Index 11 feeds the WHERE clause. A null uuid binds NULL, and since uuid = NULL is never
        // true in SQL, no row is updated.
        if (value.getUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfUpdateStoppedAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new stoppedAt and placeholder 2 the uuid; updateStoppedAt binds
        // them in that order.
        final String _query = "update checkpoints set stoppedAt=? where uuid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCheckpoint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from checkpoints where tabNr =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCheckpointWithTab = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from checkpoints where uuid =? and tabNr =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCheckpoints = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from checkpoints";
        return _query;
      }
    };
  }

  // Wraps the single insert in a transaction. If the adapter throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the insert back.
  @Override
  public void insert(final CheckpointEntryWithTabNr checkpointEntryWithTabNr) {
    // Throws an IllegalStateException when called from a coroutine context that inherited a
    // suspending transaction that this thread is not part of. Every other method repeats this
    // check before it touches the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCheckpointEntryWithTabNr.insert(checkpointEntryWithTabNr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the update statement for each list element inside one transaction, so either every row
  // update commits or, if any throws, none does. An empty list commits without changing anything.
  @Override
  public void update(final List<CheckpointEntryWithTabNr> checkpointEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the statement once per element. The affected-row count
      // it returns is discarded, so callers cannot tell whether any entry matched a row.
      __updateAdapterOfCheckpointEntryWithTabNr.handleMultiple(checkpointEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds both arguments before opening the transaction. Passing null for stoppedAt clears the
  // column, while a null uuid matches no row and changes nothing.
  @Override
  public void updateStoppedAt(final String uuid, final String stoppedAt) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. Every acquire must be paired with a
    // release, which the finally block below always performs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStoppedAt.acquire();
    if (stoppedAt == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, stoppedAt);
    }
    if (uuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uuid);
    }
    // Only the execute step runs inside the transaction; binding has already happened outside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally, so the shared statement becomes
      // reusable even when execution throws.
      __preparedStmtOfUpdateStoppedAt.release(_stmt);
    }
  }

  // Deletes all checkpoints for one tab number regardless of uuid. For example, with rows (a,1),
  // (b,1) and (c,2), deleteCheckpoint(1) leaves only (c,2).
  @Override
  public void deleteCheckpoint(final int tabNr) {
    __db.assertNotSuspendingTransaction();
    // Acquired and then bound with the primitive tabNr, so no null branch is needed here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCheckpoint.acquire();
    _stmt.bindLong(1, tabNr);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCheckpoint.release(_stmt);
    }
  }

  // Narrower than deleteCheckpoint: with rows (a,1) and (a,2), deleteCheckpointWithTab("a", 1)
  // leaves (a,2). A null uuid binds NULL and deletes nothing.
  @Override
  public void deleteCheckpointWithTab(final String uuid, final int tabNr) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCheckpointWithTab.acquire();
    if (uuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uuid);
    }
    _stmt.bindLong(2, tabNr);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCheckpointWithTab.release(_stmt);
    }
  }

  // Removes every row with one statement inside a transaction; the table and its columns remain.
  @Override
  public void deleteAllCheckpoints() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCheckpoints.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCheckpoints.release(_stmt);
    }
  }

  // Returns every row as a CheckpointEntry. The query has no ORDER BY, so rows come in whatever
  // order SQLite yields them. An empty table gives an empty list, never null.
  @Override
  public List<CheckpointEntry> getCheckpointsList() {
    final String _sql = "select * from checkpoints";
    // Pooled query object with zero argument slots. It is released in the finally block below
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, so it must stay open until mapping finishes, which the
    // finally block ensures; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong field. tabNr is never looked up, so it is dropped from the
      // result.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfJobMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobMode");
      final int _cursorIndexOfRoadLaneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roadLaneCount");
      final int _cursorIndexOfDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageNorm");
      final int _cursorIndexOfIsRoadSideIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoadSideIncluded");
      final int _cursorIndexOfIsSolutionUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolutionUsed");
      // Presized to the cursor's row count, so the list does not have to grow while it is filled.
      final List<CheckpointEntry> _result = new ArrayList<CheckpointEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CheckpointEntry _item;
        final String _tmpUuid;
        // Each column is checked with isNull first because the primitive cursor getters cannot
        // return null. A NULL column becomes a null field.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
        }
        final String _tmpStoppedAt;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmpStoppedAt = null;
        } else {
          _tmpStoppedAt = _cursor.getString(_cursorIndexOfStoppedAt);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final String _tmpJobMode;
        if (_cursor.isNull(_cursorIndexOfJobMode)) {
          _tmpJobMode = null;
        } else {
          _tmpJobMode = _cursor.getString(_cursorIndexOfJobMode);
        }
        final Long _tmpRoadLaneCount;
        if (_cursor.isNull(_cursorIndexOfRoadLaneCount)) {
          _tmpRoadLaneCount = null;
        } else {
          _tmpRoadLaneCount = _cursor.getLong(_cursorIndexOfRoadLaneCount);
        }
        final Long _tmpDosageNorm;
        if (_cursor.isNull(_cursorIndexOfDosageNorm)) {
          _tmpDosageNorm = null;
        } else {
          _tmpDosageNorm = _cursor.getLong(_cursorIndexOfDosageNorm);
        }
        // Converts the stored integer back to a Boolean: NULL stays null, 0 becomes false, and any
        // other value becomes true. For example, a stored 1 and a stored 2 both read as true.
        final Boolean _tmpIsRoadSideIncluded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRoadSideIncluded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRoadSideIncluded);
        }
        if (_tmp == null) {
          _tmpIsRoadSideIncluded = null;
        } else {
          _tmpIsRoadSideIncluded = _tmp != 0;
        }
        final Boolean _tmpIsSolutionUsed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSolutionUsed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSolutionUsed);
        }
        if (_tmp_1 == null) {
          _tmpIsSolutionUsed = null;
        } else {
          _tmpIsSolutionUsed = _tmp_1 != 0;
        }
        // Arguments follow CheckpointEntry's nine-field constructor order, which is the table's
        // column order without tabNr. Changing the entry's constructor means changing this call in
        // every read method.
        _item = new CheckpointEntry(_tmpUuid,_tmpStartedAt,_tmpStoppedAt,_tmpTaskId,_tmpJobMode,_tmpRoadLaneCount,_tmpDosageNorm,_tmpIsRoadSideIncluded,_tmpIsSolutionUsed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up by uuid alone, across all tab numbers. If several rows share the uuid, only the first
  // one the cursor yields is returned, and no match yields null.
  @Override
  public CheckpointEntry getCurrentCheckpoint(final String uuid) {
    final String _sql = "select * from checkpoints where uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid binds NULL, which uuid = ? never matches, so the method then returns null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfJobMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobMode");
      final int _cursorIndexOfRoadLaneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roadLaneCount");
      final int _cursorIndexOfDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageNorm");
      final int _cursorIndexOfIsRoadSideIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoadSideIncluded");
      final int _cursorIndexOfIsSolutionUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolutionUsed");
      final CheckpointEntry _result;
      // moveToFirst is false for an empty result, which is the only case where this method returns
      // null. Otherwise only the first row is mapped.
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
        }
        final String _tmpStoppedAt;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmpStoppedAt = null;
        } else {
          _tmpStoppedAt = _cursor.getString(_cursorIndexOfStoppedAt);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final String _tmpJobMode;
        if (_cursor.isNull(_cursorIndexOfJobMode)) {
          _tmpJobMode = null;
        } else {
          _tmpJobMode = _cursor.getString(_cursorIndexOfJobMode);
        }
        final Long _tmpRoadLaneCount;
        if (_cursor.isNull(_cursorIndexOfRoadLaneCount)) {
          _tmpRoadLaneCount = null;
        } else {
          _tmpRoadLaneCount = _cursor.getLong(_cursorIndexOfRoadLaneCount);
        }
        final Long _tmpDosageNorm;
        if (_cursor.isNull(_cursorIndexOfDosageNorm)) {
          _tmpDosageNorm = null;
        } else {
          _tmpDosageNorm = _cursor.getLong(_cursorIndexOfDosageNorm);
        }
        final Boolean _tmpIsRoadSideIncluded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRoadSideIncluded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRoadSideIncluded);
        }
        if (_tmp == null) {
          _tmpIsRoadSideIncluded = null;
        } else {
          _tmpIsRoadSideIncluded = _tmp != 0;
        }
        final Boolean _tmpIsSolutionUsed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSolutionUsed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSolutionUsed);
        }
        if (_tmp_1 == null) {
          _tmpIsSolutionUsed = null;
        } else {
          _tmpIsSolutionUsed = _tmp_1 != 0;
        }
        _result = new CheckpointEntry(_tmpUuid,_tmpStartedAt,_tmpStoppedAt,_tmpTaskId,_tmpJobMode,_tmpRoadLaneCount,_tmpDosageNorm,_tmpIsRoadSideIncluded,_tmpIsSolutionUsed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same mapping as getCurrentCheckpoint, but the row must match both uuid and tabNr.
  // Returns null when no row matches.
  @Override
  public CheckpointEntry getCurrentCheckpointWithTab(final String uuid, final int tabNr) {
    final String _sql = "select * from checkpoints where uuid = ? and tabNr =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Argument indexes are 1-based and follow the placeholder order in the SQL: uuid first, tabNr
    // second.
    _argIndex = 2;
    _statement.bindLong(_argIndex, tabNr);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfJobMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobMode");
      final int _cursorIndexOfRoadLaneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roadLaneCount");
      final int _cursorIndexOfDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageNorm");
      final int _cursorIndexOfIsRoadSideIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoadSideIncluded");
      final int _cursorIndexOfIsSolutionUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolutionUsed");
      final CheckpointEntry _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
        }
        final String _tmpStoppedAt;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmpStoppedAt = null;
        } else {
          _tmpStoppedAt = _cursor.getString(_cursorIndexOfStoppedAt);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final String _tmpJobMode;
        if (_cursor.isNull(_cursorIndexOfJobMode)) {
          _tmpJobMode = null;
        } else {
          _tmpJobMode = _cursor.getString(_cursorIndexOfJobMode);
        }
        final Long _tmpRoadLaneCount;
        if (_cursor.isNull(_cursorIndexOfRoadLaneCount)) {
          _tmpRoadLaneCount = null;
        } else {
          _tmpRoadLaneCount = _cursor.getLong(_cursorIndexOfRoadLaneCount);
        }
        final Long _tmpDosageNorm;
        if (_cursor.isNull(_cursorIndexOfDosageNorm)) {
          _tmpDosageNorm = null;
        } else {
          _tmpDosageNorm = _cursor.getLong(_cursorIndexOfDosageNorm);
        }
        final Boolean _tmpIsRoadSideIncluded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRoadSideIncluded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRoadSideIncluded);
        }
        if (_tmp == null) {
          _tmpIsRoadSideIncluded = null;
        } else {
          _tmpIsRoadSideIncluded = _tmp != 0;
        }
        final Boolean _tmpIsSolutionUsed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSolutionUsed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSolutionUsed);
        }
        if (_tmp_1 == null) {
          _tmpIsSolutionUsed = null;
        } else {
          _tmpIsSolutionUsed = _tmp_1 != 0;
        }
        _result = new CheckpointEntry(_tmpUuid,_tmpStartedAt,_tmpStoppedAt,_tmpTaskId,_tmpJobMode,_tmpRoadLaneCount,_tmpDosageNorm,_tmpIsRoadSideIncluded,_tmpIsSolutionUsed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the whole table but maps only the first row the cursor yields. There is no WHERE clause,
  // no stoppedAt check and no ORDER BY, and the method returns null only when the table is empty.
  @Override
  public CheckpointEntry getOngoingCheckpoint() {
    final String _sql = "select * from checkpoints";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfJobMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobMode");
      final int _cursorIndexOfRoadLaneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roadLaneCount");
      final int _cursorIndexOfDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageNorm");
      final int _cursorIndexOfIsRoadSideIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoadSideIncluded");
      final int _cursorIndexOfIsSolutionUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolutionUsed");
      final CheckpointEntry _result;
      // With two or more rows, any after the first are skipped without being read.
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
        }
        final String _tmpStoppedAt;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmpStoppedAt = null;
        } else {
          _tmpStoppedAt = _cursor.getString(_cursorIndexOfStoppedAt);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final String _tmpJobMode;
        if (_cursor.isNull(_cursorIndexOfJobMode)) {
          _tmpJobMode = null;
        } else {
          _tmpJobMode = _cursor.getString(_cursorIndexOfJobMode);
        }
        final Long _tmpRoadLaneCount;
        if (_cursor.isNull(_cursorIndexOfRoadLaneCount)) {
          _tmpRoadLaneCount = null;
        } else {
          _tmpRoadLaneCount = _cursor.getLong(_cursorIndexOfRoadLaneCount);
        }
        final Long _tmpDosageNorm;
        if (_cursor.isNull(_cursorIndexOfDosageNorm)) {
          _tmpDosageNorm = null;
        } else {
          _tmpDosageNorm = _cursor.getLong(_cursorIndexOfDosageNorm);
        }
        final Boolean _tmpIsRoadSideIncluded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRoadSideIncluded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRoadSideIncluded);
        }
        if (_tmp == null) {
          _tmpIsRoadSideIncluded = null;
        } else {
          _tmpIsRoadSideIncluded = _tmp != 0;
        }
        final Boolean _tmpIsSolutionUsed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSolutionUsed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSolutionUsed);
        }
        if (_tmp_1 == null) {
          _tmpIsSolutionUsed = null;
        } else {
          _tmpIsSolutionUsed = _tmp_1 != 0;
        }
        _result = new CheckpointEntry(_tmpUuid,_tmpStartedAt,_tmpStoppedAt,_tmpTaskId,_tmpJobMode,_tmpRoadLaneCount,_tmpDosageNorm,_tmpIsRoadSideIncluded,_tmpIsSolutionUsed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row for the given tab number, or null if that tab has none. When one tab has
  // several rows, SQLite decides which row comes first.
  @Override
  public CheckpointEntry getOngoingCheckpointWithTabNr(final int tabNr) {
    final String _sql = "select * from checkpoints where tabNr =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive tab number fills the only placeholder, so the lookup never binds NULL here.
    _statement.bindLong(_argIndex, tabNr);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfJobMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobMode");
      final int _cursorIndexOfRoadLaneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roadLaneCount");
      final int _cursorIndexOfDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageNorm");
      final int _cursorIndexOfIsRoadSideIncluded = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoadSideIncluded");
      final int _cursorIndexOfIsSolutionUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolutionUsed");
      final CheckpointEntry _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
        }
        final String _tmpStoppedAt;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmpStoppedAt = null;
        } else {
          _tmpStoppedAt = _cursor.getString(_cursorIndexOfStoppedAt);
        }
        final Long _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        }
        final String _tmpJobMode;
        if (_cursor.isNull(_cursorIndexOfJobMode)) {
          _tmpJobMode = null;
        } else {
          _tmpJobMode = _cursor.getString(_cursorIndexOfJobMode);
        }
        final Long _tmpRoadLaneCount;
        if (_cursor.isNull(_cursorIndexOfRoadLaneCount)) {
          _tmpRoadLaneCount = null;
        } else {
          _tmpRoadLaneCount = _cursor.getLong(_cursorIndexOfRoadLaneCount);
        }
        final Long _tmpDosageNorm;
        if (_cursor.isNull(_cursorIndexOfDosageNorm)) {
          _tmpDosageNorm = null;
        } else {
          _tmpDosageNorm = _cursor.getLong(_cursorIndexOfDosageNorm);
        }
        final Boolean _tmpIsRoadSideIncluded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRoadSideIncluded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRoadSideIncluded);
        }
        if (_tmp == null) {
          _tmpIsRoadSideIncluded = null;
        } else {
          _tmpIsRoadSideIncluded = _tmp != 0;
        }
        final Boolean _tmpIsSolutionUsed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSolutionUsed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSolutionUsed);
        }
        if (_tmp_1 == null) {
          _tmpIsSolutionUsed = null;
        } else {
          _tmpIsSolutionUsed = _tmp_1 != 0;
        }
        _result = new CheckpointEntry(_tmpUuid,_tmpStartedAt,_tmpStoppedAt,_tmpTaskId,_tmpJobMode,_tmpRoadLaneCount,_tmpDosageNorm,_tmpIsRoadSideIncluded,_tmpIsSolutionUsed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column needs a type converter: booleans and numbers are
  // converted inline in the methods above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
