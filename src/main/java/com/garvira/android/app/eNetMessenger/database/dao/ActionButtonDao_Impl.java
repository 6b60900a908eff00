/*
 * Reads and writes ActionButton rows of the actionButtons table through the database object given
 * to the constructor. The constructor prepares an INSERT OR REPLACE adapter and a reusable
 * delete-all statement once. The two write methods use them inside a transaction that is marked
 * successful only after the work returns. getActionButtons builds a fresh query on every call and
 * maps each cursor row to a new ActionButton.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.ActionButton;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonDao_Impl implements ActionButtonDao {
  private final f __db;

  private final c_2<ActionButton> __insertionAdapterOfActionButton;

  private final j __preparedStmtOfDeleteAllActionButtons;

  public ActionButtonDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfActionButton = new c_2<ActionButton>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL into id when the id is 0 and keeps any other id, such as 4, as
        // given. OR REPLACE lets a row that conflicts on a key be overwritten instead of raising
        // an error.
        return "INSERT OR REPLACE INTO `actionButtons`(`id`,`configId`,`imageId`,`text`,`backgroundColor`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, ActionButton value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConfigId());
        // Null strings are bound as SQL NULL rather than passed to bindString. Positions 1 to 5
        // follow the INSERT's column order, so changing one without the other misbinds values.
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
  public long addActionButton(final ActionButton actionButton) {
    __db.beginTransaction();
    try {
      // The id from insertAndReturnId is returned only after setTransactionSuccessful. If the
      // insert throws, endTransaction in finally still runs and nothing is returned.
      long _result = __insertionAdapterOfActionButton.insertAndReturnId(actionButton);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllActionButtons() {
    // The statement is acquired outside the transaction and released in finally after
    // endTransaction, so the reusable statement is handed back even when the delete throws.
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteAllActionButtons.acquire();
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
    final i _statement = i.a(_sql, 1);
    _statement.bindLong(1, configId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("configId");
      final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("imageId");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("backgroundColor");
      // Columns are looked up by name once, before the loop. The list is sized to the row count,
      // so a config with no buttons yields an empty list, never null.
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
      _cursor.close();
      _statement.release();
    }
  }
}
