/*
 * Stores QuickMessage rows in the quickMessages table and finds one by actionButtonId. The
 * constructor prepares an insert helper with a seven-column binder and a whole-table delete
 * statement against the passed database object. addQuickMessage and deleteAllQuickMessages each
 * run their statement inside a begin/end transaction pair. getQuickMessage builds a one-parameter
 * query per call, maps at most one row, and closes its cursor and statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.QuickMessage;

@SuppressWarnings("unchecked")
public class QuickMessageDao_Impl implements QuickMessageDao {
  private final f __db;

  private final c_2<QuickMessage> __insertionAdapterOfQuickMessage;

  private final j __preparedStmtOfDeleteAllQuickMessages;

  public QuickMessageDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessage = new c_2<QuickMessage>(__db) {
      @Override
      public String createQuery() {
        // Seven columns, matched by position 1 to 7 in bind below. nullif writes an id of 0 as
        // NULL, and OR REPLACE overwrites a row with the same key.
        return "INSERT OR REPLACE INTO `quickMessages`(`id`,`actionButtonId`,`subject`,`body`,`priority`,`requestAcknowledge`,`enableTracking`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, QuickMessage value) {
        stmt.bindLong(1, value.getId());
        // actionButtonId is the value getQuickMessage later filters on, stored as a long.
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
        // priority, requestAcknowledge and enableTracking are stored as strings, not numbers or
        // booleans, and each becomes SQL NULL when its getter returns null.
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
    this.__preparedStmtOfDeleteAllQuickMessages = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessages";
        return _query;
      }
    };
  }

  @Override
  public long addQuickMessage(final QuickMessage quickMessage) {
    __db.beginTransaction();
    try {
      // The returned long comes straight from insertAndReturnId. setTransactionSuccessful is
      // skipped if that call throws, while endTransaction always runs.
      long _result = __insertionAdapterOfQuickMessage.insertAndReturnId(quickMessage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllQuickMessages() {
    // Acquire happens outside the try, so release in finally only ever hands back a statement that
    // was actually obtained.
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteAllQuickMessages.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuickMessages.release(_stmt);
    }
  }

  @Override
  public QuickMessage getQuickMessage(final long actionButtonId) {
    final String _sql = "SELECT * FROM quickMessages WHERE actionButtonId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // actionButtonId is bound at position 1, the only ? in the SELECT.
    _statement.bindLong(_argIndex, actionButtonId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All seven column positions are resolved up front; getColumnIndexOrThrow throws if any of
      // them is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfActionButtonId = _cursor.getColumnIndexOrThrow("actionButtonId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final QuickMessage _result;
      // moveToFirst is false when no row has this actionButtonId, which gives null; with several
      // matches only the first is returned.
      if(_cursor.moveToFirst()) {
        _result = new QuickMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpActionButtonId;
        _tmpActionButtonId = _cursor.getLong(_cursorIndexOfActionButtonId);
        _result.setActionButtonId(_tmpActionButtonId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final String _tmpPriority;
        _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final String _tmpRequestAcknowledge;
        _tmpRequestAcknowledge = _cursor.getString(_cursorIndexOfRequestAcknowledge);
        _result.setRequestAcknowledge(_tmpRequestAcknowledge);
        final String _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getString(_cursorIndexOfEnableTracking);
        _result.setEnableTracking(_tmpEnableTracking);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
