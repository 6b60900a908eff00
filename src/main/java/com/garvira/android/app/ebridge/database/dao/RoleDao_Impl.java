/*
 * Keeps rows of the roles table, grouped by destinationId. The constructor wraps the shared __db
 * handle in a c_2 holding INSERT OR REPLACE and a j holding a fixed delete by destinationId.
 * insert and delete run their statements between beginTransaction and endTransaction, marking
 * success only after the work. The two get methods build an i statement, query __db and map rows
 * into Role objects. One returns a list sorted by name, the other the first matching row or null.
 * Cursors are closed and statements released in finally.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;
import androidx.room.j;

import com.garvira.android.app.ebridge.database.entity.Role;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoleDao_Impl implements RoleDao {
  private final f __db;

  private final c_2<Role> __insertionAdapterOfRole;

  private final j __preparedStmtOfDelete;

  public RoleDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfRole = new c_2<Role>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and other ids as given, so a Role with id 4 is
        // written with id 4 and one with id 0 with no explicit id. OR REPLACE removes any existing
        // row that clashes on a unique constraint before storing the new one.
        return "INSERT OR REPLACE INTO `roles`(`id`,`destinationId`,`serverId`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, Role value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDestinationId());
        if (value.getServerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    // The delete SQL is a fixed string with one placeholder, so a single j instance serves every
    // destination id. delete acquires it and then releases it on every call.
    this.__preparedStmtOfDelete = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM roles WHERE destinationId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Role> value) {
    // The whole list is inserted under one transaction. A throw on any element skips
    // setTransactionSuccessful before endTransaction runs.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRole.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int destId) {
    // The statement is acquired before the try, so the release in finally only runs for a
    // statement that was actually obtained. It is released after endTransaction.
    final androidx.i.a.f _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, destId);
      // Every role with this destinationId is removed. The affected-row count is discarded, so a
      // destId with no matching rows passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Role> get(final int destId) {
    // ORDER BY name returns the roles of one destination sorted by name. An unknown destId yields
    // an empty list.
    final String _sql = "SELECT * FROM roles WHERE destinationId = ? ORDER BY name";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, destId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDestinationId = _cursor.getColumnIndexOrThrow("destinationId");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<Role> _result = new ArrayList<Role>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Role _item;
        _item = new Role();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpDestinationId;
        _tmpDestinationId = _cursor.getInt(_cursorIndexOfDestinationId);
        _item.setDestinationId(_tmpDestinationId);
        final String _tmpServerId;
        _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Role get(final int destId, final String name) {
    final String _sql = "SELECT * FROM roles WHERE destinationId = ? AND name = ?";
    final i _statement = i.b(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, destId);
    _argIndex = 2;
    // A null name binds SQL NULL, and name = NULL matches no row under SQL comparison rules, so
    // get(destId, null) always returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDestinationId = _cursor.getColumnIndexOrThrow("destinationId");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final Role _result;
      // Only the first row is read. If several roles share a destination and name, which one comes
      // back is not fixed, since the query has no ORDER BY. No matching row yields null.
      if(_cursor.moveToFirst()) {
        _result = new Role();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpDestinationId;
        _tmpDestinationId = _cursor.getInt(_cursorIndexOfDestinationId);
        _result.setDestinationId(_tmpDestinationId);
        final String _tmpServerId;
        _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
