/*
 * Stores and reads FieldValueEventFieldValue rows in the fieldValueEventFieldValues table. The
 * constructor prepares one insertion object whose SQL columns id, fieldValueEventDetailId and
 * fieldValue line up with bind positions 1 to 3. insert runs it in a transaction and returns the
 * long from insertAndReturnId. get lists every row under one fieldValueEventDetailId, mapping each
 * cursor row to a new object, then closes the cursor and releases the statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventFieldValue;

import java.util.ArrayList;
import java.util.List;

public final class FieldValueEventFieldValueDao_Impl implements FieldValueEventFieldValueDao {
  private final f __db;

  private final c_2<FieldValueEventFieldValue> __insertionAdapterOfFieldValueEventFieldValue;

  public FieldValueEventFieldValueDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfFieldValueEventFieldValue = new c_2<FieldValueEventFieldValue>(__db) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL rather than 0. OR REPLACE replaces a row that conflicts
        // on a constraint instead of making the insert fail.
        return "INSERT OR REPLACE INTO `fieldValueEventFieldValues`(`id`,`fieldValueEventDetailId`,`fieldValue`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, FieldValueEventFieldValue value) {
        stmt.bindLong(1, value.getId());
        // The nullable parent id and value are bound as NULL explicitly, since passing a null Long
        // to bindLong would throw on unboxing.
        if (value.getFieldValueEventDetailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getFieldValueEventDetailId());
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
  public long insert(final FieldValueEventFieldValue fieldValue) {
    // The success mark is reached only when the insert returns normally; endTransaction runs in
    // finally regardless of exceptions.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFieldValueEventFieldValue.insertAndReturnId(fieldValue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FieldValueEventFieldValue> get(final long eventDetailId) {
    final String _sql = "SELECT * FROM fieldValueEventFieldValues WHERE fieldValueEventDetailId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventDetailId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFieldValueEventDetailId = _cursor.getColumnIndexOrThrow("fieldValueEventDetailId");
      final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("fieldValue");
      // Pre-sized from getCount(). The list is empty when no row has that parent id, and unordered
      // since the SQL has no ORDER BY.
      final List<FieldValueEventFieldValue> _result = new ArrayList<FieldValueEventFieldValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FieldValueEventFieldValue _item;
        _item = new FieldValueEventFieldValue();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpFieldValueEventDetailId;
        // Checked before getLong so that a NULL parent id stays null in the entity.
        if (_cursor.isNull(_cursorIndexOfFieldValueEventDetailId)) {
          _tmpFieldValueEventDetailId = null;
        } else {
          _tmpFieldValueEventDetailId = _cursor.getLong(_cursorIndexOfFieldValueEventDetailId);
        }
        _item.setFieldValueEventDetailId(_tmpFieldValueEventDetailId);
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
