/*
 * Stores the signed-in user's authentication record and lets callers observe it. upsert writes a
 * whole record in its own transaction and replaces any row with the same localId. getAuth returns
 * LiveData that Room's invalidation tracker re-queries whenever the authentication table changes.
 * Both sides map the same seven columns, with the boolean flag kept as 1 or 0.
 */
package com.example.keliuprieziuraappkotlin.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse;

import java.util.concurrent.Callable;

/**
 * Keeps the signed-in driver's authentication entry in the authentication table, one row per
 * localId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthDao_Impl implements AuthDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AuthEntryResponse> __insertionAdapterOfAuthEntryResponse;

  public AuthDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthEntryResponse = new EntityInsertionAdapter<AuthEntryResponse>(__db) {
      @Override
      public String createQuery() {
        // REPLACE deletes the row whose localId clashes and writes the new one, so saving again
        // under the same localId overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `authentication` (`localId`,`apiToken`,`licensePlate`,`supportsWinterAutoMode`,`tabNumber`,`fullName`,`masteryID`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthEntryResponse value) {
        // Parameter order must follow the column list above; the text columns are NOT NULL in the
        // schema, so they are bound without a null branch.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindString(2, value.getApiToken());
        stmt.bindString(3, value.getLicensePlate());
        // True is stored as 1 and false as 0; the reader turns any non-zero value back into true.
        stmt.bindLong(4, value.getSupportsWinterAutoMode() ? 1 : 0);
        stmt.bindLong(5, value.getTabNumber());
        stmt.bindString(6, value.getFullName());
        stmt.bindLong(7, value.getMasteryID());
      }
    };
  }

  @Override
  public void upsert(final AuthEntryResponse userEntry) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuthEntryResponse.insert(userEntry);
      // Without this mark, endTransaction rolls the insert back, e.g. when insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<AuthEntryResponse> getAuth() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM authentication", 0);
    // Observes only the authentication table; the callable runs again after each change to it
    // while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"authentication"}, false, new Callable<AuthEntryResponse>() {
      @Override
      public AuthEntryResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields null, so observers must handle a missing user.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Only the first row is read; localId is not a constructor argument and is set
          // afterwards.
          final AuthEntryResponse _result = new AuthEntryResponse(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "apiToken")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "supportsWinterAutoMode")) != 0,
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "tabNumber")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fullName")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "masteryID")));
          _result.setLocalId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "localId")));
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is reused on every re-run, so it goes back to the pool only when
        // the callable itself is discarded.
        _statement.release();
      }
    });
  }
}
