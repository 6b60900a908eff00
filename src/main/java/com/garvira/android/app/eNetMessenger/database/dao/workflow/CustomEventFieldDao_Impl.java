/*
 * Persists CustomEventField rows in the customEventFields table and reads them back by their
 * customEventDetailId. The constructor builds one insertion adapter from __db, and insert reuses
 * it inside a transaction on each call. get runs its own parameterised SELECT and maps each cursor
 * row by column name. A null detail id or field name is bound as NULL on the way in, and a NULL
 * detail id is read back as null.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventField;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CustomEventFieldDao_Impl implements CustomEventFieldDao {
  private final f __db;

  /**
   * Created once in the constructor from the SQL returned by createQuery and the bind code below,
   * then reused by every insert.
   */
  private final c_2 __insertionAdapterOfCustomEventField;

  public CustomEventFieldDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomEventField = new c_2<CustomEventField>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is not written with the
        // literal key 0; if the new row conflicts with an existing one on a unique or primary key
        // constraint, OR REPLACE removes that row first.
        return "INSERT OR REPLACE INTO `customEventFields`(`id`,`customEventDetailId`,`fieldName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, CustomEventField value) {
        stmt.bindLong(1, value.getId());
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

  /**
   * The result is the value insertAndReturnId returns. setTransactionSuccessful is reached only if
   * that call returns normally, and endTransaction runs in finally on every path, including when
   * the insert throws.
   */
  @Override
  public long insert(final CustomEventField customEventField) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomEventField.insertAndReturnId(customEventField);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Gives an empty list, not null, when no row matches. Columns are located by name, so their
   * order in SELECT * does not matter, and getColumnIndexOrThrow fails if one is missing.
   */
  @Override
  public List<CustomEventField> get(final long eventDetailId) {
    final String _sql = "SELECT * FROM customEventFields WHERE customEventDetailId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventDetailId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCustomEventDetailId = _cursor.getColumnIndexOrThrow("customEventDetailId");
      final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("fieldName");
      final List<CustomEventField> _result = new ArrayList<CustomEventField>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEventField _item;
        _item = new CustomEventField();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCustomEventDetailId;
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
