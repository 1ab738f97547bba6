/*
 * Persists tasks in the task table and reads them back in two shapes. insertTask adds one task and
 * fails on an id already present, while insert writes a list that replaces matching ids; both bind
 * through bindTask, so the twelve parameters follow INSERT_COLUMNS. getOngoingTask reads the first
 * ongoing task by column position. getCustomTaskList joins job_type to attach each task's job
 * title. Every write runs in its own transaction, and every read releases its pooled statement.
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

import com.example.keliuprieziuraappkotlin.data.db.entity.CustomTaskEntry;
import com.example.keliuprieziuraappkotlin.data.db.entity.TaskEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps TaskEntry objects to and from the task table. The list shown to the driver joins each task
 * with its job type title.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskListDao_Impl implements TaskListDao {
  // Shared by both insert adapters so their column order cannot drift apart; bindTask's indexes 1
  // to 12 follow it.
  private static final String INSERT_COLUMNS = " INTO `task` (`id`,`status`,`warehouseId`,`jobTypeId`,`materialKey`,`materialAmount`,`materialNorm`,`useSolvent`,`startDateTime`,`note`,`roadSections`,`availableJobModes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskEntry> __insertionAdapterOfTaskEntry;

  // Differs from the adapter above only in conflict handling.
  private final EntityInsertionAdapter<TaskEntry> __insertionAdapterOfTaskEntry_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTasks;

  public TaskListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskEntry = new EntityInsertionAdapter<TaskEntry>(__db) {
      @Override
      public String createQuery() {
        // ABORT: an existing id raises a constraint error, and the transaction in insertTask rolls
        // back.
        return "INSERT OR ABORT" + INSERT_COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntry value) {
        bindTask(stmt, value);
      }
    };
    this.__insertionAdapterOfTaskEntry_1 = new EntityInsertionAdapter<TaskEntry>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: a task already stored under the same id is overwritten.
        return "INSERT OR REPLACE" + INSERT_COLUMNS;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskEntry value) {
        bindTask(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteAllTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM task";
      }
    };
  }

  private static void bindTask(SupportSQLiteStatement stmt, TaskEntry value) {
    stmt.bindLong(1, value.getId());
    // status and startDateTime are NOT NULL columns and get no null branch.
    stmt.bindString(2, value.getStatus());
    stmt.bindLong(3, value.getWarehouseId());
    stmt.bindLong(4, value.getJobTypeId());
    // Optional material fields become SQL NULL rather than a placeholder, so readers can tell an
    // absent value from zero.
    if (value.getMaterialKey() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getMaterialKey());
    }
    if (value.getMaterialAmount() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindDouble(6, value.getMaterialAmount());
    }
    if (value.getMaterialNorm() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindDouble(7, value.getMaterialNorm());
    }
    // useSolvent is stored as 1 for true and 0 for false.
    stmt.bindLong(8, value.getUseSolvent() ? 1 : 0);
    stmt.bindString(9, value.getStartDateTime());
    // note, roadSections and availableJobModes are stored as plain text, with null mapped to NULL.
    bindNullable(stmt, 10, value.getNote());
    bindNullable(stmt, 11, value.getRoadSections());
    bindNullable(stmt, 12, value.getAvailableJobModes());
  }

  // Shared null-or-string binding for the optional text columns.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertTask(final TaskEntry taskEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One task per transaction; a duplicate id throws out of this method after the rollback.
      __insertionAdapterOfTaskEntry.insert(taskEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<TaskEntry> taskEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is written atomically; when the list itself repeats an id, e.g. two tasks with id
      // 5, the later one is kept.
      __insertionAdapterOfTaskEntry_1.insert(taskEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTasks() {
    __db.assertNotSuspendingTransaction();
    // Clears every task; the statement is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTasks.release(_stmt);
    }
  }

  /**
   * The task the driver has accepted, whose status is "ongoing"; null when there is none.
   */
  @Override
  public TaskEntry getOngoingTask() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE status = ? LIMIT 1", 1);
    // The status literal is matched exactly; with LIMIT 1 and no ORDER BY, either of two ongoing
    // tasks may come back.
    _statement.bindString(1, "ongoing");
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Reads by position and relies on SELECT * following the CREATE TABLE order, where 5 is
      // materialAmount and 6 is materialNorm; reordering the columns would misread fields.
      final Double _tmpMaterialAmount = _cursor.isNull(5) ? null : _cursor.getDouble(5);
      final Double _tmpMaterialNorm = _cursor.isNull(6) ? null : _cursor.getDouble(6);
      // The nullable text columns at positions 4, 9, 10 and 11 come back as null when unset.
      return new TaskEntry(_cursor.getLong(0), _cursor.getString(1), _cursor.getLong(2), _cursor.getLong(3), _cursor.getString(4), _tmpMaterialAmount, _tmpMaterialNorm, _cursor.getInt(7) != 0, _cursor.getString(8), _cursor.getString(9), _cursor.getString(10), _cursor.getString(11));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every cached task with its job type title (null when the job type is unknown). A missing
   * material key reads as "" and missing amounts as 0; amounts are truncated to whole units.
   */
  @Override
  public List<CustomTaskEntry> getCustomTaskList() {
    // LEFT JOIN keeps tasks whose jobTypeId has no job_type row; their jobTitle is NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT task.*, job_type.title AS jobTitle FROM task LEFT JOIN job_type ON job_type.id = task.jobTypeId", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name here, unlike in getOngoingTask, so their order does not
      // matter; availableJobModes is not read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfWarehouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseId");
      final int _cursorIndexOfJobTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTypeId");
      final int _cursorIndexOfMaterialKey = CursorUtil.getColumnIndexOrThrow(_cursor, "materialKey");
      final int _cursorIndexOfMaterialAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "materialAmount");
      final int _cursorIndexOfMaterialNorm = CursorUtil.getColumnIndexOrThrow(_cursor, "materialNorm");
      final int _cursorIndexOfUseSolvent = CursorUtil.getColumnIndexOrThrow(_cursor, "useSolvent");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfRoadSections = CursorUtil.getColumnIndexOrThrow(_cursor, "roadSections");
      final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
      final List<CustomTaskEntry> _result = new ArrayList<CustomTaskEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A null key becomes "" so CustomTaskEntry always receives a string.
        final String _tmpMaterialKey = _cursor.isNull(_cursorIndexOfMaterialKey) ? "" : _cursor.getString(_cursorIndexOfMaterialKey);
        // E.g. a stored materialAmount of 12.7 reaches CustomTaskEntry as 12.
        _result.add(new CustomTaskEntry(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfStatus), _cursor.getLong(_cursorIndexOfWarehouseId), _cursor.getLong(_cursorIndexOfJobTypeId), _tmpMaterialKey, _cursor.getLong(_cursorIndexOfMaterialAmount), _cursor.getLong(_cursorIndexOfMaterialNorm), _cursor.getInt(_cursorIndexOfUseSolvent) != 0, _cursor.getString(_cursorIndexOfStartDateTime), _cursor.getString(_cursorIndexOfNote), _cursor.getString(_cursorIndexOfRoadSections), _cursor.getString(_cursorIndexOfJobTitle)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
