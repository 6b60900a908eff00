/*
 * Writes and reads CustomEventField rows in the customEventFields table. The constructor prepares
 * one insertion object whose SQL and bind agree on id, customEventDetailId and fieldName at
 * positions 1 to 3. insert runs it in a transaction and returns the long from insertAndReturnId.
 * get selects every row with a given customEventDetailId and maps each cursor row to a new object,
 * then closes the cursor and releases the statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventField;

import java.util.ArrayList;
import java.util.List;

public final class CustomEventFieldDao_Impl implements CustomEventFieldDao {
  private final f __db;

  private final c_2<CustomEventField> __insertionAdapterOfCustomEventField;

  public CustomEventFieldDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomEventField = new c_2<CustomEventField>(__db) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL rather than 0. OR REPLACE replaces a row that conflicts
        // on a constraint instead of failing.
        return "INSERT OR REPLACE INTO `customEventFields`(`id`,`customEventDetailId`,`fieldName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, CustomEventField value) {
        stmt.bindLong(1, value.getId());
        // A null parent id or field name is bound as SQL NULL, since a null Long passed to
        // bindLong would throw on unboxing.
        if (value.getCustomEventDetailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCustomEventDetailId());
        }
        if (value.getFieldName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFieldName());
        }
      }
    };
  }

  @Override
  public long insert(final CustomEventField eventField) {
    // The success mark is reached only when the insert does not throw; endTransaction runs in
    // finally regardless.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomEventField.insertAndReturnId(eventField);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomEventField> get(final long eventDetailId) {
    final String _sql = "SELECT * FROM customEventFields WHERE customEventDetailId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventDetailId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCustomEventDetailId = _cursor.getColumnIndexOrThrow("customEventDetailId");
      final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("fieldName");
      // An unknown detail id gives an empty list, never null. Rows come in whatever order SQLite
      // returns, because the SQL has no ORDER BY.
      final List<CustomEventField> _result = new ArrayList<CustomEventField>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEventField _item;
        _item = new CustomEventField();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCustomEventDetailId;
        // NULL is checked before getLong so that a missing parent id stays null in the entity.
        if (_cursor.isNull(_cursorIndexOfCustomEventDetailId)) {
          _tmpCustomEventDetailId = null;
        } else {
          _tmpCustomEventDetailId = _cursor.getLong(_cursorIndexOfCustomEventDetailId);
        }
        _item.setCustomEventDetailId(_tmpCustomEventDetailId);
        final String _tmpFieldName;
        _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
        _item.setFieldName(_tmpFieldName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
