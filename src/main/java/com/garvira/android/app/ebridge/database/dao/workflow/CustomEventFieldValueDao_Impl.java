/*
 * Persists and reads CustomEventFieldValue rows in the customEventFieldValues table. The
 * constructor sets up one insertion object whose SQL lists id, fieldId and fieldValue in the same
 * order that bind fills positions 1 to 3. insert runs it inside a transaction and returns the long
 * from insertAndReturnId. get lists all rows for one fieldId, building a new object for each
 * cursor row, then closes the cursor and releases the statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventFieldValue;

import java.util.ArrayList;
import java.util.List;

public final class CustomEventFieldValueDao_Impl implements CustomEventFieldValueDao {
  private final f __db;

  private final c_2<CustomEventFieldValue> __insertionAdapterOfCustomEventFieldValue;

  public CustomEventFieldValueDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomEventFieldValue = new c_2<CustomEventFieldValue>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif rather than stored as 0. OR REPLACE overwrites
        // a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `customEventFieldValues`(`id`,`fieldId`,`fieldValue`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, CustomEventFieldValue value) {
        stmt.bindLong(1, value.getId());
        // A null fieldId or fieldValue is bound as SQL NULL, because bindLong on a null Long would
        // throw on unboxing.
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
  public long insert(final CustomEventFieldValue fieldValue) {
    // endTransaction in finally ends the transaction even if the insert throws; only a normal
    // return reaches the success mark.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomEventFieldValue.insertAndReturnId(fieldValue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomEventFieldValue> get(final long fieldId) {
    final String _sql = "SELECT * FROM customEventFieldValues WHERE fieldId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fieldId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFieldId = _cursor.getColumnIndexOrThrow("fieldId");
      final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("fieldValue");
      // No matching rows give an empty list, and the SQL sets no order.
      final List<CustomEventFieldValue> _result = new ArrayList<CustomEventFieldValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEventFieldValue _item;
        _item = new CustomEventFieldValue();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpFieldId;
        // Checked first so that a NULL fieldId stays null instead of coming back from getLong as a
        // number.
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
