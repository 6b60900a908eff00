/*
 * Implements ButtonEventDetailDao on top of the __db handle passed to the constructor. Rows of
 * buttonEventDetails are written through one c_2 subclass built in the constructor, and read back
 * either by case event or as the newest matching button event within a case. Every read binds its
 * arguments into an i statement, maps the first cursor row by column name into a new
 * ButtonEventDetail, returns null when nothing matches, and closes the cursor and releases the
 * statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ButtonEventDetail;

@SuppressWarnings("unchecked")
public class ButtonEventDetailDao_Impl implements ButtonEventDetailDao {
  private final f __db;

  private final c_2<ButtonEventDetail> __insertionAdapterOfButtonEventDetail;

  public ButtonEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfButtonEventDetail = new c_2<ButtonEventDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif makes a bound id of 0 arrive as NULL, so an entity with id 0 is not stored under
        // key 0. A nonzero id, such as 12, is written as is, and OR REPLACE replaces any row it
        // clashes with.
        return "INSERT OR REPLACE INTO `buttonEventDetails`(`id`,`caseEventId`,`buttonName`,`buttonText`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, ButtonEventDetail value) {
        // Positions 1 to 4 follow the column list in createQuery. The boxed and text fields are
        // checked so that null becomes SQL NULL instead of an unboxing NullPointerException or a
        // failed bindString.
        stmt.bindLong(1, value.getId());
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
  public long insert(ButtonEventDetail buttonEventDetail) {
    // setTransactionSuccessful is reached only if insertAndReturnId returns normally, and
    // endTransaction always runs through finally. The returned id is the value insertAndReturnId
    // gives.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfButtonEventDetail.insertAndReturnId(buttonEventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ButtonEventDetail get(long caseEventId) {
    // Without ORDER BY, if several rows share a caseEventId, the one returned depends on the order
    // the cursor yields them.
    final String _sql = "SELECT * FROM buttonEventDetails WHERE caseEventId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfButtonName = _cursor.getColumnIndexOrThrow("buttonName");
      final int _cursorIndexOfButtonText = _cursor.getColumnIndexOrThrow("buttonText");
      final ButtonEventDetail _result;
      // Only the first row is used; an empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new ButtonEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpButtonName;
        _tmpButtonName = _cursor.getString(_cursorIndexOfButtonName);
        _result.setButtonName(_tmpButtonName);
        final String _tmpButtonText;
        _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
        _result.setButtonText(_tmpButtonText);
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
  public ButtonEventDetail getButtonEvent(String buttonName, long caseId, int typeId, int subTypeId) {
    // ORDER BY createdTime DESC with LIMIT 1 keeps only the most recent matching case event. Rows
    // with equal createdTime have no defined order between them.
    final String _sql = "SELECT bd.id, bd.caseEventId, bd.buttonName, bd.buttonText FROM buttonEventDetails AS bd INNER JOIN caseEvents AS ce ON ce.id = bd.caseEventId WHERE ce.caseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND bd.buttonName = ? ORDER BY ce.createdTime DESC LIMIT 1";
    final i _statement = i.a(_sql, 4);
    // The binding order caseId, typeId, subTypeId, buttonName matches the placeholder order in the
    // SQL. The int arguments are widened to long by bindLong.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    // A null buttonName binds NULL, and "bd.buttonName = NULL" never matches, so the method then
    // returns null.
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
      if(_cursor.moveToFirst()) {
        _result = new ButtonEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpButtonName;
        _tmpButtonName = _cursor.getString(_cursorIndexOfButtonName);
        _result.setButtonName(_tmpButtonName);
        final String _tmpButtonText;
        _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
        _result.setButtonText(_tmpButtonText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
