/*
 * Saves notificationEventDetails rows, each holding a case event id and a text, and fetches one
 * row by case event id. insert() runs a prepared insertion adapter inside a transaction on __db
 * and returns its result. get() binds the id, maps the first row onto a new
 * NotificationEventDetail and returns null when nothing matches.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail;

public final class NotificationEventDetailDao_Impl implements NotificationEventDetailDao {
  private final f __db;

  private final c_2<NotificationEventDetail> __insertionAdapterOfNotificationEventDetail;

  public NotificationEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEventDetail = new c_2<NotificationEventDetail>(__db) {
      @Override
      public String createQuery() {
        // Through nullif, an id of 0 is stored as NULL so the database assigns the key. Any other
        // id is written as is and may replace a conflicting row under OR REPLACE.
        return "INSERT OR REPLACE INTO `notificationEventDetails`(`id`,`caseEventId`,`text`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, NotificationEventDetail value) {
        stmt.bindLong(1, value.getId());
        // caseEventId and text are nullable and are bound as NULL when unset. The bind positions
        // must keep matching the column order in createQuery.
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
      }
    };
  }

  @Override
  public long insert(final NotificationEventDetail detail) {
    __db.beginTransaction();
    try {
      // If insertAndReturnId throws, setTransactionSuccessful is skipped and the finally block
      // still ends the transaction.
      final long _result = __insertionAdapterOfNotificationEventDetail.insertAndReturnId(detail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NotificationEventDetail get(final long caseEventId) {
    final String _sql = "SELECT * FROM notificationEventDetails WHERE caseEventId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final NotificationEventDetail _result;
      // Only the first row is read. Any other rows for the same case event are dropped, and the
      // query has no ORDER BY, so which row is kept is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new NotificationEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result.setText(_tmpText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally, so a failing column lookup still closes the cursor and releases the
      // statement.
      _cursor.close();
      _statement.release();
    }
  }
}
