/*
 * Saves CustomEventFieldValue rows in customEventFieldValues and lists those belonging to one
 * fieldId. A single insertion adapter, made in the constructor from __db, supplies the INSERT OR
 * REPLACE text and binds each entity. insert wraps its use in a transaction and returns the id it
 * reports. get binds fieldId to a SELECT and copies every cursor row into a new entity, then
 * closes the cursor and releases the statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventFieldValue;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CustomEventFieldValueDao_Impl implements CustomEventFieldValueDao {
  private final f __db;

  private final c_2 __insertionAdapterOfCustomEventFieldValue;

  public CustomEventFieldValueDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomEventFieldValue = new c_2<CustomEventFieldValue>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif(?, 0) rather than stored as 0. A row that
        // violates a unique or primary key constraint replaces the existing one.
        return "INSERT OR REPLACE INTO `customEventFieldValues`(`id`,`fieldId`,`fieldValue`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, CustomEventFieldValue value) {
        stmt.bindLong(1, value.getId());
        // fieldId and fieldValue are objects and may be null, so each is checked and bound with
        // bindNull when empty; the primitive id needs no check.
        if (value.getFieldId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFieldId());
        }
        if (value.getFieldValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFieldValue());
        }
      }
    };
  }

  @Override
  public long insert(final CustomEventFieldValue customEventFieldValue) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomEventFieldValue.insertAndReturnId(customEventFieldValue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomEventFieldValue> get(final long fieldId) {
    final String _sql = "SELECT * FROM customEventFieldValues WHERE fieldId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fieldId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFieldId = _cursor.getColumnIndexOrThrow("fieldId");
      final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("fieldValue");
      final List<CustomEventFieldValue> _result = new ArrayList<CustomEventFieldValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEventFieldValue _item;
        _item = new CustomEventFieldValue();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpFieldId;
        // isNull is checked before getLong so that a row with no fieldId keeps null in the Long
        // instead of a number.
        if (_cursor.isNull(_cursorIndexOfFieldId)) {
          _tmpFieldId = null;
        } else {
          _tmpFieldId = _cursor.getLong(_cursorIndexOfFieldId);
        }
        _item.setFieldId(_tmpFieldId);
        final String _tmpFieldValue;
        _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
        _item.setFieldValue(_tmpFieldValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
