/*
 * Stores and reads QuickMessageScreen rows in quickMessageScreens, each linking a quickMessageId
 * to a screenType string. Inserting one row is transactional, uses INSERT OR REPLACE and returns
 * the row's id. A shared statement empties the table, and a query built on each call lists all
 * screens for one quick message id.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.QuickMessageScreen;

import java.util.ArrayList;
import java.util.List;

public final class QuickMessageScreenDao_Impl implements QuickMessageScreenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuickMessageScreen;

  /**
   * Compiled once and shared; the delete has no WHERE clause, so it removes every screen of every
   * quick message.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuickMessageScreens;

  public QuickMessageScreenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageScreen = new EntityInsertionAdapter<QuickMessageScreen>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL for an id of 0, so an unsaved screen is not written with id 0; an
        // existing nonzero id is replaced because of OR REPLACE.
        return "INSERT OR REPLACE INTO `quickMessageScreens`(`id`,`quickMessageId`,`screenType`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickMessageScreen value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuickMessageId());
        // screenType is the only nullable field; id and quickMessageId are primitives bound as
        // longs.
        if (value.getScreenType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScreenType());
        }
      }
    };
    this.__preparedStmtOfDeleteAllQuickMessageScreens = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessageScreens";
        return _query;
      }
    };
  }

  @Override
  public long addQuickMessageScreen(QuickMessageScreen quickMessageScreen) {
    __db.beginTransaction();
    try {
      // Returns the row id of the written row to the caller, inside a transaction that rolls back
      // if the insert throws.
      long _result = __insertionAdapterOfQuickMessageScreen.insertAndReturnId(quickMessageScreen);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllQuickMessageScreens() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuickMessageScreens.acquire();
    __db.beginTransaction();
    try {
      // Returns the count of removed rows, which is 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuickMessageScreens.release(_stmt);
    }
  }

  @Override
  public List<QuickMessageScreen> getAllQuickMessageScreens(long quickMessageId) {
    final String _sql = "SELECT * FROM quickMessageScreens WHERE quickMessageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // An id with no screens yields an empty list, and the order follows SQLite because the query
    // has no ORDER BY.
    _statement.bindLong(_argIndex, quickMessageId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuickMessageId = _cursor.getColumnIndexOrThrow("quickMessageId");
      final int _cursorIndexOfScreenType = _cursor.getColumnIndexOrThrow("screenType");
      final List<QuickMessageScreen> _result = new ArrayList<QuickMessageScreen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuickMessageScreen _item;
        _item = new QuickMessageScreen();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpQuickMessageId;
        _tmpQuickMessageId = _cursor.getLong(_cursorIndexOfQuickMessageId);
        _item.setQuickMessageId(_tmpQuickMessageId);
        final String _tmpScreenType;
        if (_cursor.isNull(_cursorIndexOfScreenType)) {
          _tmpScreenType = null;
        } else {
          _tmpScreenType = _cursor.getString(_cursorIndexOfScreenType);
        }
        _item.setScreenType(_tmpScreenType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
