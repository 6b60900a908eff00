/*
 * Stores rows in fieldValueEventFieldValues, each carrying a fieldValue string linked to a
 * fieldValueEventDetailId, and lists them by that link. One insertion adapter, built from __db in
 * the constructor, holds the INSERT OR REPLACE and the bind code, and insert uses it inside a
 * transaction. get queries by the id it receives and turns every cursor row into a new entity. It
 * always closes the cursor and releases the statement.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventFieldValue;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FieldValueEventFieldValueDao_Impl implements FieldValueEventFieldValueDao {
  private final f __db;

  private final c_2 __insertionAdapterOfFieldValueEventFieldValue;

  public FieldValueEventFieldValueDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfFieldValueEventFieldValue = new c_2<FieldValueEventFieldValue>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL. Any existing row that clashes on a unique or
        // primary key constraint is replaced.
        return "INSERT OR REPLACE INTO `fieldValueEventFieldValues`(`id`,`fieldValueEventDetailId`,`fieldValue`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, FieldValueEventFieldValue value) {
        stmt.bindLong(1, value.getId());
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

  /**
   * Returns the id that insertAndReturnId reports. The transaction is marked successful only after
   * that call returns, and it is ended in finally whatever happens.
   */
  @Override
  public long insert(final FieldValueEventFieldValue fieldValueEventFieldValue) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFieldValueEventFieldValue.insertAndReturnId(fieldValueEventFieldValue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The eventId argument is compared with the fieldValueEventDetailId column, not with a case
   * event id; no match gives an empty list.
   */
  @Override
  public List<FieldValueEventFieldValue> get(final long eventId) {
    final String _sql = "SELECT * FROM fieldValueEventFieldValues WHERE fieldValueEventDetailId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFieldValueEventDetailId = _cursor.getColumnIndexOrThrow("fieldValueEventDetailId");
      final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("fieldValue");
      final List<FieldValueEventFieldValue> _result = new ArrayList<FieldValueEventFieldValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FieldValueEventFieldValue _item;
        _item = new FieldValueEventFieldValue();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpFieldValueEventDetailId;
        // A NULL link column stays null in the Long rather than being read through getLong.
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
      // Rows come in whatever order the query returns, because the SELECT has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
