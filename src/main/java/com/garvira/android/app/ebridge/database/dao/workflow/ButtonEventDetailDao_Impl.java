/*
 * Writes and reads rows of the buttonEventDetails table through the f kept in __db. The
 * constructor builds one insert adapter that insert reuses. get and getButtonEvent each bind their
 * arguments into a SELECT and map at most the first cursor row into a ButtonEventDetail, or return
 * null. Both close the cursor and release the statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.ButtonEventDetail;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ButtonEventDetailDao_Impl implements ButtonEventDetailDao {
  private final f __db;

  // Its bind fills placeholders 1 to 4 in createQuery's column order, so the two change together.
  private final c_2<ButtonEventDetail> __insertionAdapterOfButtonEventDetail;

  public ButtonEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfButtonEventDetail = new c_2<ButtonEventDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an id of 0 go in as NULL, and OR REPLACE overwrites a row that clashes on a
        // unique key rather than failing.
        return "INSERT OR REPLACE INTO `buttonEventDetails`(`id`,`caseEventId`,`buttonName`,`buttonText`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, ButtonEventDetail value) {
        stmt.bindLong(1, value.getId());
        // id is a primitive and is always bound; nullable fields bind SQL NULL when absent.
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getButtonName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getButtonName());
        }
        if (value.getButtonText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getButtonText());
        }
      }
    };
  }

  @Override
  public long insert(final ButtonEventDetail buttonEvent) {
    // setTransactionSuccessful is reached only if insertAndReturnId returns. endTransaction in
    // finally closes the transaction either way.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfButtonEventDetail.insertAndReturnId(buttonEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ButtonEventDetail get(final long eventId) {
    // Looks up by caseEventId, not by row id. With no ORDER BY, which of several matches is mapped
    // is left to SQLite, and no match gives null.
    final String _sql = "SELECT * FROM buttonEventDetails WHERE caseEventId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfButtonName = _cursor.getColumnIndexOrThrow("buttonName");
      final int _cursorIndexOfButtonText = _cursor.getColumnIndexOrThrow("buttonText");
      final ButtonEventDetail _result;
      if (_cursor.moveToFirst()) {
        _result = new ButtonEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        // isNull keeps a NULL caseEventId as null instead of a number from getLong.
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        _result.setButtonName(_cursor.getString(_cursorIndexOfButtonName));
        _result.setButtonText(_cursor.getString(_cursorIndexOfButtonText));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ButtonEventDetail getButtonEvent(final String buttonName, final long caseId,
      final int templateId, final int buttonGroupId) {
    // Picks the button's detail from the newest case event, the one with the highest ce.id, among
    // events of the case whose typeId equals templateId and whose subTypeId equals buttonGroupId.
    // Example: if matching events 12 and 15 both have detail rows for the button, the detail of
    // event 15 is returned.
    final String _sql = "SELECT bd.id, bd.caseEventId, bd.buttonName, bd.buttonText FROM buttonEventDetails AS bd INNER JOIN caseEvents AS ce ON ce.id = bd.caseEventId WHERE ce.caseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND bd.buttonName = ? ORDER BY ce.id DESC LIMIT 1";
    final i _statement = i.b(_sql, 4);
    int _argIndex = 1;
    // Values follow placeholder order in the SQL, not the parameter order. A null buttonName binds
    // NULL, which never matches with =, so the result is null.
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, templateId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, buttonGroupId);
    _argIndex = 4;
    if (buttonName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, buttonName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfButtonName = _cursor.getColumnIndexOrThrow("buttonName");
      final int _cursorIndexOfButtonText = _cursor.getColumnIndexOrThrow("buttonText");
      final ButtonEventDetail _result;
      if (_cursor.moveToFirst()) {
        _result = new ButtonEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        _result.setButtonName(_cursor.getString(_cursorIndexOfButtonName));
        _result.setButtonText(_cursor.getString(_cursorIndexOfButtonText));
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
