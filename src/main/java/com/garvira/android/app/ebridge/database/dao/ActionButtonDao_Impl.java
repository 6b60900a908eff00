/*
 * Stores and reads ActionButton rows in the actionButtons table through the database object passed
 * to the constructor. The constructor prepares two reusable statement holders once: an insert that
 * replaces rows on conflict, and a delete of every row. Both writes run inside a transaction that
 * is marked successful only after the statement returns. Reads bind the config id as a parameter
 * and copy each cursor row into a new ActionButton.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;
import androidx.room.j;

import com.garvira.android.app.ebridge.database.entity.ActionButton;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ActionButtonDao_Impl implements ActionButtonDao {
  private final f __db;

  private final c_2<ActionButton> __insertionAdapterOfActionButton;

  private final j __preparedStmtOfDeleteAllActionButtons;

  public ActionButtonDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfActionButton = new c_2<ActionButton>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so a button whose id is still 0 is never
        // written with that id; with INSERT OR REPLACE, any other id that already exists
        // overwrites that row.
        return "INSERT OR REPLACE INTO `actionButtons`(`id`,`configId`,`imageId`,`text`,`backgroundColor`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, ActionButton value) {
        // Placeholders are 1-based and follow the column order in the query above; the three text
        // fields may be null and are bound as SQL NULL instead of being passed to bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConfigId());
        if (value.getImageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageId());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBackgroundColor());
        }
      }
    };
    this.__preparedStmtOfDeleteAllActionButtons = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM actionButtons";
        return _query;
      }
    };
  }

  @Override
  public long addActionButton(ActionButton actionButton) {
    // setTransactionSuccessful is reached only when the insert returns normally, so a throw leaves
    // the transaction unmarked when endTransaction runs in finally.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfActionButton.insertAndReturnId(actionButton);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllActionButtons() {
    // The shared statement is acquired before the transaction begins and released in finally after
    // it ends, so it is handed back even when the delete throws.
    final androidx.i.a.f _stmt = __preparedStmtOfDeleteAllActionButtons.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllActionButtons.release(_stmt);
    }
  }

  @Override
  public List<ActionButton> getActionButtons(long configId) {
    final String _sql = "SELECT * FROM actionButtons WHERE configId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    // configId is bound to the query's single placeholder rather than concatenated into the SQL
    // text.
    _statement.bindLong(_argIndex, configId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if any column is missing, so a schema mismatch fails here rather than yielding wrong
      // values.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("configId");
      final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("backgroundColor");
      // The list is sized to the row count; when no rows match, the loop never runs and an empty
      // list is returned, never null.
      final List<ActionButton> _result = new ArrayList<ActionButton>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActionButton _item;
        _item = new ActionButton();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpConfigId;
        _tmpConfigId = _cursor.getLong(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        final String _tmpImageId;
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        _item.setImageId(_tmpImageId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final String _tmpBackgroundColor;
        _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        _item.setBackgroundColor(_tmpBackgroundColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are both released in finally, so a failure while mapping a row
      // still frees them.
      _cursor.close();
      _statement.release();
    }
  }
}
