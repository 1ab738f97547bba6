/*
 * Reads and writes masteries, which are id and title pairs, in the mastery table. insert and
 * deleteAllMasteries each own a transaction. getMasteriesList and getMastery share a row-mapping
 * helper that releases each pooled statement, and a single lookup returns null for an unknown id.
 */
package com.example.keliuprieziuraappkotlin.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.keliuprieziuraappkotlin.data.db.entity.MasteryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps MasteryEntry objects to and from the mastery table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MasteryDao_Impl implements MasteryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MasteryEntry> __insertionAdapterOfMasteryEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMasteries;

  public MasteryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMasteryEntry = new EntityInsertionAdapter<MasteryEntry>(__db) {
      @Override
      public String createQuery() {
        // REPLACE on an id conflict overwrites the title of the existing mastery.
        return "INSERT OR REPLACE INTO `mastery` (`id`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MasteryEntry value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTitle());
      }
    };
    this.__preparedStmtOfDeleteAllMasteries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM mastery";
      }
    };
  }

  @Override
  public void insert(final List<MasteryEntry> masteryEntry) {
    // All rows go in one transaction; a failing row rolls back the whole list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasteryEntry.insert(masteryEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMasteries() {
    __db.assertNotSuspendingTransaction();
    // The shared statement must be released even if the delete fails, which the finally block
    // ensures.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMasteries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMasteries.release(_stmt);
    }
  }

  @Override
  public List<MasteryEntry> getMasteriesList() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM mastery", 0));
  }

  @Override
  public MasteryEntry getMastery(final long id) {
    // Primary-key lookup: the first row, or null when there is none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mastery WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<MasteryEntry> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Runs a bound query and maps each row; the statement is released once the cursor is closed.
   */
  private List<MasteryEntry> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, before any mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<MasteryEntry> _result = new ArrayList<MasteryEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MasteryEntry(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle)));
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor closes.
      _statement.release();
    }
  }
}
