/*
 * Writes and reads rows of the quickMessageScreens table through the database object given to the
 * constructor. The constructor builds two statement holders once: one binds a QuickMessageScreen
 * into an INSERT OR REPLACE, and the other carries a fixed DELETE. The write methods reuse these
 * holders, each inside its own transaction. The read method builds a new SQL statement on each
 * call and maps every matching cursor row onto a new QuickMessageScreen. It closes the cursor and
 * releases the statement in finally, so both are freed even if mapping throws.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.QuickMessageScreen;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class QuickMessageScreenDao_Impl implements QuickMessageScreenDao {
  private final f __db;

  private final c_2<QuickMessageScreen> __insertionAdapterOfQuickMessageScreen;

  private final j __preparedStmtOfDeleteAllQuickMessageScreens;

  public QuickMessageScreenDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageScreen = new c_2<QuickMessageScreen>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in id when the bound id is 0, so an object with id 0 never
        // writes 0 as its key; any other id is written as given, and OR REPLACE overwrites a row
        // that conflicts with it on a unique constraint.
        return "INSERT OR REPLACE INTO `quickMessageScreens`(`id`,`quickMessageId`,`screenType`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, QuickMessageScreen value) {
        // Bind slots 1 to 3 follow the column order in the INSERT text, so the two must change
        // together; a null screenType goes in as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuickMessageId());
        if (value.getScreenType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScreenType());
        }
      }
    };
    this.__preparedStmtOfDeleteAllQuickMessageScreens = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessageScreens";
        return _query;
      }
    };
  }

  @Override
  public long addQuickMessageScreen(QuickMessageScreen quickMessageScreen) {
    // The success mark is reached only after insertAndReturnId returns, and endTransaction runs in
    // finally whether the insert returned or threw.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuickMessageScreen.insertAndReturnId(quickMessageScreen);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllQuickMessageScreens() {
    // The statement is acquired before the transaction starts and is released only after the
    // transaction has ended, in finally, so it is handed back on both paths.
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteAllQuickMessageScreens.acquire();
    __db.beginTransaction();
    try {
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
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quickMessageId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuickMessageId = _cursor.getColumnIndexOrThrow("quickMessageId");
      final int _cursorIndexOfScreenType = _cursor.getColumnIndexOrThrow("screenType");
      // The list is sized to the row count, and moveToNext starts before the first row, so an
      // unknown quickMessageId yields an empty list, not null.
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
        _tmpScreenType = _cursor.getString(_cursorIndexOfScreenType);
        _item.setScreenType(_tmpScreenType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
