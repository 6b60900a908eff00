/*
 * Stores and reads QuickMessage rows in the quickMessages table through a RoomDatabase. The
 * constructor prepares an INSERT OR REPLACE adapter for single inserts and a shared DELETE
 * statement that empties the table. getQuickMessage builds a fresh query on each call and maps at
 * most one row. Writes run in their own transactions, and each read or delete gives back its
 * statement in a finally block.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.QuickMessage;

public final class QuickMessageDao_Impl implements QuickMessageDao {
  private final RoomDatabase __db;

  /**
   * Binds one QuickMessage to the seven-column insert and is reused across calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuickMessage;

  /**
   * Holds one compiled DELETE statement; each acquire must be paired with a release, which
   * deleteAllQuickMessages does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuickMessages;

  public QuickMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessage = new EntityInsertionAdapter<QuickMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL in place of an id of 0, so a message with no id yet is not written
        // with id 0, while an existing id is replaced because of OR REPLACE.
        return "INSERT OR REPLACE INTO `quickMessages`(`id`,`actionButtonId`,`subject`,`body`,`priority`,`requestAcknowledge`,`enableTracking`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickMessage value) {
        // id and actionButtonId are primitive longs and are bound directly. The five text fields,
        // including priority, requestAcknowledge and enableTracking, are stored as strings and
        // bound as NULL when they are null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getActionButtonId());
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPriority());
        }
        if (value.getRequestAcknowledge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestAcknowledge());
        }
        if (value.getEnableTracking() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnableTracking());
        }
      }
    };
    this.__preparedStmtOfDeleteAllQuickMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessages";
        return _query;
      }
    };
  }

  @Override
  public long addQuickMessage(QuickMessage message) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives back the row id of the written row, so a caller that adds a
      // message with id 0 learns the id it was assigned.
      long _result = __insertionAdapterOfQuickMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllQuickMessages() {
    // The statement is released only after the transaction ends, and this happens even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuickMessages.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, which is 0 for a table that was
      // already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuickMessages.release(_stmt);
    }
  }

  @Override
  public QuickMessage getQuickMessage(long actionButtonId) {
    final String _sql = "SELECT * FROM quickMessages WHERE actionButtonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The action button id is the only filter here; the row's own id is not used.
    _statement.bindLong(_argIndex, actionButtonId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfActionButtonId = _cursor.getColumnIndexOrThrow("actionButtonId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final QuickMessage _result;
      // Only the first matching row is mapped. If several rows share the action button id, which
      // one is returned is not fixed, and when no row matches the result is null.
      if(_cursor.moveToFirst()) {
        _result = new QuickMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpActionButtonId;
        _tmpActionButtonId = _cursor.getLong(_cursorIndexOfActionButtonId);
        _result.setActionButtonId(_tmpActionButtonId);
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _result.setSubject(_tmpSubject);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        final String _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        }
        _result.setPriority(_tmpPriority);
        final String _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getString(_cursorIndexOfRequestAcknowledge);
        }
        _result.setRequestAcknowledge(_tmpRequestAcknowledge);
        final String _tmpEnableTracking;
        if (_cursor.isNull(_cursorIndexOfEnableTracking)) {
          _tmpEnableTracking = null;
        } else {
          _tmpEnableTracking = _cursor.getString(_cursorIndexOfEnableTracking);
        }
        _result.setEnableTracking(_tmpEnableTracking);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including a throw during
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
