/*
 * Reads and writes job types in the job_type table. Bulk insert and delete each run in their own
 * transaction. The lookups all go through the private query helper, which maps every row and
 * releases the pooled statement, and getJobTypeName builds on getJob. deleteAllJobTypes and insert
 * are separate transactions, so a read made between the two calls can see an empty table.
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

import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps JobTypeEntry objects to and from the job_type table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobTypeDao_Impl implements JobTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JobTypeEntry> __insertionAdapterOfJobTypeEntry;

  // Reusable DELETE statement; every acquire must be paired with a release so it can be handed out
  // again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllJobTypes;

  public JobTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobTypeEntry = new EntityInsertionAdapter<JobTypeEntry>(__db) {
      @Override
      public String createQuery() {
        // A row with an existing id is replaced, so inserting a fresh list updates titles and
        // modes in place.
        return "INSERT OR REPLACE INTO `job_type` (`id`,`title`,`mode`,`useDosageNorm`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobTypeEntry value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getMode());
        // useDosageNorm is stored as 1 for true and 0 for false.
        stmt.bindLong(4, value.getUseDosageNorm() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAllJobTypes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM job_type";
      }
    };
  }

  @Override
  public void insert(final List<JobTypeEntry> jobTypeEntry) {
    // The whole list goes in one transaction: if any row fails, none are kept; an empty list
    // commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobTypeEntry.insert(jobTypeEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllJobTypes() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllJobTypes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllJobTypes.release(_stmt);
    }
  }

  @Override
  public List<JobTypeEntry> getJobTypesList() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM job_type", 0));
  }

  @Override
  public JobTypeEntry getJob(final long currentJobTypeId) {
    // id is the primary key, so at most one row comes back; no row gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM job_type WHERE id = ?", 1);
    _statement.bindLong(1, currentJobTypeId);
    final List<JobTypeEntry> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public String getJobTypeName(final long currentJobTypeId) {
    // An unknown id gives null rather than an empty title.
    final JobTypeEntry _job = getJob(currentJobTypeId);
    return _job == null ? null : _job.getTitle();
  }

  /**
   * Runs a bound query and maps each row; the statement is released once the cursor is closed.
   */
  private List<JobTypeEntry> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfUseDosageNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "useDosageNorm");
      // Sized to the row count so the list never has to grow.
      final List<JobTypeEntry> _result = new ArrayList<JobTypeEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new JobTypeEntry(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfMode), _cursor.getInt(_cursorIndexOfUseDosageNorm) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the statement to Room's pool; it must not be used after this, which is why each
      // caller acquires a fresh one.
      _statement.release();
    }
  }
}
