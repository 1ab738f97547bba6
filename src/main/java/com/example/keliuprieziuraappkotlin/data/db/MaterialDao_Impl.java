/*
 * Stores materials with their dosage limits in the material table and finds one by its text key
 * rather than its numeric id. Writes are single transactions, and deleteAllMaterials reuses one
 * shared statement. Every read goes through query, which maps six columns per row and releases the
 * pooled statement.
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

import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps MaterialEntry objects to and from the material table; a material is looked up by its key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MaterialDao_Impl implements MaterialDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MaterialEntry> __insertionAdapterOfMaterialEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMaterials;

  public MaterialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaterialEntry = new EntityInsertionAdapter<MaterialEntry>(__db) {
      @Override
      public String createQuery() {
        // REPLACE acts on id conflicts; key has no unique constraint in the schema, so two ids may
        // share a key.
        return "INSERT OR REPLACE INTO `material` (`id`,`key`,`title`,`dosageStepSize`,`dosageMin`,`dosageMax`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialEntry value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getKey());
        stmt.bindString(3, value.getTitle());
        // The dosage step, minimum and maximum are stored as whole numbers.
        stmt.bindLong(4, value.getDosageStepSize());
        stmt.bindLong(5, value.getDosageMin());
        stmt.bindLong(6, value.getDosageMax());
      }
    };
    this.__preparedStmtOfDeleteAllMaterials = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM material";
      }
    };
  }

  @Override
  public void insert(final List<MaterialEntry> materialEntry) {
    // One transaction per list; a failure keeps none of its rows.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialEntry.insert(materialEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMaterials() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally so the statement stays reusable.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMaterials.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMaterials.release(_stmt);
    }
  }

  @Override
  public List<MaterialEntry> getMaterialsList() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM material", 0));
  }

  @Override
  public MaterialEntry getMaterial(final String id) {
    // Matches on key, not on id, despite the parameter name; key is backtick-quoted, as in the
    // insert.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM material WHERE `key` = ?", 1);
    _statement.bindString(1, id);
    final List<MaterialEntry> _result = query(_statement);
    // When several rows share the key, the first one the cursor yields is returned; no match gives
    // null.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Runs a bound query and maps each row; the statement is released once the cursor is closed.
   */
  private List<MaterialEntry> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups by name happen once per query; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDosageStepSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageStepSize");
      final int _cursorIndexOfDosageMin = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageMin");
      final int _cursorIndexOfDosageMax = CursorUtil.getColumnIndexOrThrow(_cursor, "dosageMax");
      final List<MaterialEntry> _result = new ArrayList<MaterialEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Constructor order is id, key, title, step, min, max.
        _result.add(new MaterialEntry(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfKey), _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfDosageStepSize), _cursor.getLong(_cursorIndexOfDosageMin), _cursor.getLong(_cursorIndexOfDosageMax)));
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is released after the cursor closes.
      _statement.release();
    }
  }
}
