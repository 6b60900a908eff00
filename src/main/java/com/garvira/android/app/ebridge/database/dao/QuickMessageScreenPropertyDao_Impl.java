/*
 * Maps rows of the quickMessageScreenProperties table to and from QuickMessageScreenProperty
 * objects through SQL held in this class. The constructor builds one c_2 subclass around the
 * shared __db handle. insert hands the object to it between beginTransaction and endTransaction on
 * __db. The two reads build a statement with i.b, run it through __db.query and copy each cursor
 * row into a new list. Each read closes its cursor and releases its statement in finally, so both
 * happen even when a column lookup throws.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.QuickMessageScreenProperty;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuickMessageScreenPropertyDao_Impl implements QuickMessageScreenPropertyDao {
  private final f __db;

  private final c_2<QuickMessageScreenProperty> __insertionAdapterOfQuickMessageScreenProperty;

  public QuickMessageScreenPropertyDao_Impl(f __db) {
    this.__db = __db;
    // The anonymous c_2 supplies both the SQL text and the binding of one object to its four
    // placeholders, in the column order id, quickMessageScreenId, name, value.
    this.__insertionAdapterOfQuickMessageScreenProperty = new c_2<QuickMessageScreenProperty>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so such a row is written with no explicit id,
        // while id 12 is written as 12. OR REPLACE means a row that clashes on a unique constraint
        // is removed and the new one stored.
        return "INSERT OR REPLACE INTO `quickMessageScreenProperties`(`id`,`quickMessageScreenId`,`name`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, QuickMessageScreenProperty value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuickMessageScreenId());
        // A null name or value is bound as SQL NULL explicitly instead of being passed to
        // bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
  }

  @Override
  public long insert(final QuickMessageScreenProperty quickMessageScreenProperty) {
    // setTransactionSuccessful is reached only after insertAndReturnId returns. If that call
    // throws, endTransaction still runs from finally without the success mark. The result is
    // returned as given.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuickMessageScreenProperty.insertAndReturnId(quickMessageScreenProperty);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getFormTemplateGuids() {
    // GROUP BY value collapses repeated values, so three rows with the same value yield one
    // string. Rows whose value is NULL also collapse into one group. There is no ORDER BY, so the
    // order of the list is not fixed.
    final String _sql = "SELECT value FROM quickMessageScreenProperties WHERE name='FormTemplateGuid' GROUP BY value";
    final i _statement = i.b(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The cursor count presizes the list. No matching rows gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuickMessageScreenProperty> getAllQuickMessageScreenProperties(
      final long quickMessageScreenId) {
    final String _sql = "SELECT * FROM quickMessageScreenProperties WHERE quickMessageScreenId=?";
    // i.b is given 1 here, matching the single placeholder, and 0 in getFormTemplateGuids, which
    // has none.
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quickMessageScreenId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is absent, so a missing column fails here rather
      // than producing misread fields.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuickMessageScreenId = _cursor.getColumnIndexOrThrow("quickMessageScreenId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final List<QuickMessageScreenProperty> _result = new ArrayList<QuickMessageScreenProperty>(_cursor.getCount());
      // Each row becomes a new object filled through its setters. An unknown screen id gives an
      // empty list.
      while(_cursor.moveToNext()) {
        final QuickMessageScreenProperty _item;
        _item = new QuickMessageScreenProperty();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpQuickMessageScreenId;
        _tmpQuickMessageScreenId = _cursor.getLong(_cursorIndexOfQuickMessageScreenId);
        _item.setQuickMessageScreenId(_tmpQuickMessageScreenId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
