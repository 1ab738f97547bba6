/*
 * Stores, reads and deletes rows of the offline_data SQLite table through Room, turning each row
 * into an OfflineDataEntry and back. Writes use one insert adapter and two reusable delete
 * statements, each run in its own transaction on the shared database. Reads either query once for
 * a single tab number, or return LiveData that re-runs the whole-table query each time Room
 * reports that offline_data has changed. Nullable strings, numbers and booleans are written as SQL
 * NULL when absent. Booleans are stored as 1 or 0 and read back with any nonzero value counting as
 * true.
 */
package com.example.keliuprieziuraappkotlin.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDataDao_Impl implements OfflineDataDao {
  // Database shared by every statement here; transactions, statement compiling and change tracking
  // all come from it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement, so an insert that clashes with an existing key replaces
  // that row instead of failing.
  private final EntityInsertionAdapter<OfflineDataEntry> __insertionAdapterOfOfflineDataEntry;

  // Compiled once and reused; each acquire must be matched by a release, as the methods below do
  // in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfClearOfflineDataTable;

  // Reusable delete statement whose two placeholders are bound on each call before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineDataEntry;

  public OfflineDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineDataEntry = new EntityInsertionAdapter<OfflineDataEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entry built with offlineDataId 0 reaches
        // the table as NULL rather than 0; an entry with id 5 is written as 5 and replaces any row
        // already using that key.
        return "INSERT OR REPLACE INTO `offline_data` (`offlineDataId`,`tabNr`,`methodType`,`dateCreated`,`uuid`,`taskId`,`jobMode`,`roadLaneCount`,`dosageNorm`,`isRoadSideInclude`,`isSolutionUsed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineDataEntry value) {
        // Bind positions 1 to 11 follow the column list in createQuery, so adding or reordering a
        // column means changing both places together.
        stmt.bindLong(1, value.getOfflineDataId());
        stmt.bindLong(2, value.getTabNr());
        // Each nullable field is checked first and bound as SQL NULL when absent, since the typed
        // bind calls cannot take null.
        if (value.getMethodType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMethodType());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateCreated());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTaskId());
        }
        if (value.getJobMode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJobMode());
        }
        if (value.getRoadLaneCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRoadLaneCount());
        }
        if (value.getDosageNorm() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDosageNorm());
        }
        // Turns the nullable Boolean into 1 for true, 0 for false, or null, which is then bound as
        // SQL NULL.
        final Integer _tmp;
        if (value.isRoadSideInclude() == null) {
          _tmp = null;
        } else {
          _tmp = value.isRoadSideInclude() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Integer _tmp_1;
        if (value.isSolutionUsed() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSolutionUsed() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfClearOfflineDataTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offline_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOfflineDataEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both id and tab number must match, so an id whose row has a different tabNr deletes
        // nothing.
        final String _query = "DELETE FROM offline_data WHERE offlineDataId = ? and tabNr =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OfflineDataEntry offlineDataEntry) {
    // Room check that stops this blocking call from running inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in a transaction; setTransactionSuccessful is reached only if the insert
    // does not throw, and endTransaction in finally commits or otherwise rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineDataEntry.insert(offlineDataEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearOfflineDataTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOfflineDataTable.acquire();
    __db.beginTransaction();
    try {
      // The returned row count is ignored; clearing an already empty table simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOfflineDataTable.release(_stmt);
    }
  }

  @Override
  public void deleteOfflineDataEntry(final long offlineDataId, final int tabNr) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineDataEntry.acquire();
    // Arguments are bound before the transaction starts; the reused statement keeps them until the
    // next call binds new values.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, offlineDataId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tabNr);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOfflineDataEntry.release(_stmt);
    }
  }

  @Override
  public LiveData<List<OfflineDataEntry>> getOfflineDataLiveList() {
    final String _sql = "SELECT * FROM offline_data ORDER BY offlineDataId ASC";
    // Pooled query object with no arguments; it stays alive for the life of the LiveData because
    // every re-run uses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the offline_data table and runs this Callable again after each change it
    // records, pushing the new list to observers; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offline_data"}, false, new Callable<List<OfflineDataEntry>>() {
      @Override
      public List<OfflineDataEntry> call() throws Exception {
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the order of columns
          // in the table does not matter, and a missing column throws here rather than inside the
          // loop.
          final int _cursorIndexOfOfflineDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineDataId");
          final int _cursorIndexOfTabNr = CursorUtil.getColumnIndexOrThrow(_cursor, "tabNr");
          final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfJobMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobMode");
          final int _cursorIndexOfRoadLaneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roadLaneCount");
          final int _cursorIndexOfDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageNorm");
          final int _cursorIndexOfIsRoadSideInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoadSideInclude");
          final int _cursorIndexOfIsSolutionUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolutionUsed");
          // The list is sized to the row count; an empty table yields an empty list, not null.
          final List<OfflineDataEntry> _result = new ArrayList<OfflineDataEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineDataEntry _item;
            final long _tmpOfflineDataId;
            // Id and tab number are read as primitives with no null check, unlike the nullable
            // columns below.
            _tmpOfflineDataId = _cursor.getLong(_cursorIndexOfOfflineDataId);
            final int _tmpTabNr;
            _tmpTabNr = _cursor.getInt(_cursorIndexOfTabNr);
            final String _tmpMethodType;
            if (_cursor.isNull(_cursorIndexOfMethodType)) {
              _tmpMethodType = null;
            } else {
              _tmpMethodType = _cursor.getString(_cursorIndexOfMethodType);
            }
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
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
            final Boolean _tmpIsRoadSideInclude;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsRoadSideInclude)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsRoadSideInclude);
            }
            if (_tmp == null) {
              _tmpIsRoadSideInclude = null;
            } else {
              // Any nonzero integer means true: a stored 1 gives true, 0 gives false, and NULL
              // stays null.
              _tmpIsRoadSideInclude = _tmp != 0;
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
            // Arguments are passed in the same column order used when binding the insert.
            _item = new OfflineDataEntry(_tmpOfflineDataId,_tmpTabNr,_tmpMethodType,_tmpDateCreated,_tmpUuid,_tmpTaskId,_tmpJobMode,_tmpRoadLaneCount,_tmpDosageNorm,_tmpIsRoadSideInclude,_tmpIsSolutionUsed);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query object is kept for later re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned to its pool only when this Callable is garbage collected,
        // since each re-run needs it until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<OfflineDataEntry> getOfflineDataList(final int tabNr) {
    // Returns only rows for one tab, in ascending id order, and blocks the calling thread until
    // the rows are read.
    final String _sql = "SELECT * FROM offline_data where tabNr=? ORDER BY offlineDataId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The tab number is the single argument and is bound as a long at position 1.
    _statement.bindLong(_argIndex, tabNr);
    // The guard runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOfflineDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineDataId");
      final int _cursorIndexOfTabNr = CursorUtil.getColumnIndexOrThrow(_cursor, "tabNr");
      final int _cursorIndexOfMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "methodType");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfJobMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jobMode");
      final int _cursorIndexOfRoadLaneCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roadLaneCount");
      final int _cursorIndexOfDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageNorm");
      final int _cursorIndexOfIsRoadSideInclude = CursorUtil.getColumnIndexOrThrow(_cursor, "isRoadSideInclude");
      final int _cursorIndexOfIsSolutionUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolutionUsed");
      // If no row has the given tab number, the loop never runs and an empty list is returned.
      final List<OfflineDataEntry> _result = new ArrayList<OfflineDataEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineDataEntry _item;
        final long _tmpOfflineDataId;
        _tmpOfflineDataId = _cursor.getLong(_cursorIndexOfOfflineDataId);
        final int _tmpTabNr;
        // Every row read here has tabNr equal to the argument, for example 2 when called with 2,
        // because the WHERE clause filters on it.
        _tmpTabNr = _cursor.getInt(_cursorIndexOfTabNr);
        final String _tmpMethodType;
        if (_cursor.isNull(_cursorIndexOfMethodType)) {
          _tmpMethodType = null;
        } else {
          _tmpMethodType = _cursor.getString(_cursorIndexOfMethodType);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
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
        final Boolean _tmpIsRoadSideInclude;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRoadSideInclude)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRoadSideInclude);
        }
        if (_tmp == null) {
          _tmpIsRoadSideInclude = null;
        } else {
          // Same decoding as the LiveData path: a stored 1 gives true, 0 gives false, and NULL
          // stays null.
          _tmpIsRoadSideInclude = _tmp != 0;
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
        _item = new OfflineDataEntry(_tmpOfflineDataId,_tmpTabNr,_tmpMethodType,_tmpDateCreated,_tmpUuid,_tmpTaskId,_tmpJobMode,_tmpRoadLaneCount,_tmpDosageNorm,_tmpIsRoadSideInclude,_tmpIsSolutionUsed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the LiveData path, this query runs only once, so both the cursor and the pooled
      // statement are released as soon as the rows are read.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no type converter is used; booleans are converted to integers
  // inline above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
