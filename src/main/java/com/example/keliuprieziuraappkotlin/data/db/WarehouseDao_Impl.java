/*
 * Reads and writes warehouse rows through a RoomDatabase. Inserts bind each WarehouseEntry's id,
 * title and masteryID into an INSERT OR REPLACE, and the delete reuses one shared statement; each
 * write runs in its own transaction. Both reads build a RoomSQLiteQuery and pass it to the private
 * query helper, which maps rows back to WarehouseEntry and releases the query. Every method first
 * asserts that it is not called inside a suspending transaction.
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

import com.example.keliuprieziuraappkotlin.data.db.entity.WarehouseEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps WarehouseEntry objects to and from the warehouse table, one row per warehouse of a mastery.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WarehouseDao_Impl implements WarehouseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WarehouseEntry> __insertionAdapterOfWarehouseEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWarehouses;

  public WarehouseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row is replaced only when it clashes on the table's own keys: DaoTest inserts id 5 for
    // masteries 1 and 2 and reads both rows back.
    this.__insertionAdapterOfWarehouseEntry = new EntityInsertionAdapter<WarehouseEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `warehouse` (`id`,`title`,`masteryID`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WarehouseEntry value) {
        // Bind positions 1 to 3 follow the column order in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getTitle());
        stmt.bindLong(3, value.getMasteryID());
      }
    };
    this.__preparedStmtOfDeleteAllWarehouses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM warehouse";
      }
    };
  }

  @Override
  public void insert(final List<WarehouseEntry> warehouseEntry) {
    __db.assertNotSuspendingTransaction();
    // The whole list commits together: if any row throws, endTransaction runs without
    // setTransactionSuccessful and nothing from the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWarehouseEntry.insert(warehouseEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllWarehouses() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWarehouses.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its shared holder only after the transaction ends, so the next
      // deleteAllWarehouses call can acquire it again.
      __preparedStmtOfDeleteAllWarehouses.release(_stmt);
    }
  }

  @Override
  public List<WarehouseEntry> getWarehousesList() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM warehouse", 0));
  }

  @Override
  public List<WarehouseEntry> getMasteryWarehousesList(final long masteryId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM warehouse WHERE masteryID = ?", 1);
    _statement.bindLong(1, masteryId);
    return query(_statement);
  }

  /**
   * Runs a bound query and maps each row; the statement is released once the cursor is closed.
   */
  private List<WarehouseEntry> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result set lacks the column, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMasteryID = CursorUtil.getColumnIndexOrThrow(_cursor, "masteryID");
      // An empty table gives an empty list, never null.
      final List<WarehouseEntry> _result = new ArrayList<WarehouseEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WarehouseEntry(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfMasteryID)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
