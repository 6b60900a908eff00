/*
 * Keeps roles in the roles table. insert writes a whole list through one INSERT OR REPLACE
 * statement holder, built in the constructor, under a single transaction. The two get overloads
 * each run their own SELECT keyed on destinationId. The lookup by name maps only the first
 * matching row and returns null when none matches. The list lookup maps every match, sorted by
 * name.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.Role;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RoleDao_Impl implements RoleDao {
  private final f __db;

  private final c_2<Role> __insertionAdapterOfRole;

  public RoleDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfRole = new c_2<Role>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL as id when the Role's id is 0; a nonzero id is written as
        // given, so with OR REPLACE a role that conflicts on a unique constraint overwrites the
        // existing row.
        return "INSERT OR REPLACE INTO `roles`(`id`,`destinationId`,`serverId`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, Role value) {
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
  }

  @Override
  public void insert(List<Role> roles) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction; the success mark is reached only if insert
      // returns normally, and endTransaction in finally runs either way.
      __insertionAdapterOfRole.insert(roles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Role get(int destinationId, String name) {
    final String _sql = "SELECT * FROM roles WHERE destinationId = ? AND name = ?";
    final i _statement = i.a(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, destinationId);
    _argIndex = 2;
    // A null name is bound as NULL, but name = NULL is never true in SQL, so passing a null name
    // always makes this method return null.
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
      // Only the first row is read; if several roles share the same destinationId and name, the
      // query has no ORDER BY, so this code does not fix which of them is returned.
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

  @Override
  public List<Role> get(int destinationId) {
    // ORDER BY name uses SQLite's BINARY collation unless the column declares another, so for
    // example "Zeta" sorts before "alpha".
    final String _sql = "SELECT * FROM roles WHERE destinationId = ? ORDER BY name";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, destinationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDestinationId = _cursor.getColumnIndexOrThrow("destinationId");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      // An unmatched destinationId yields an empty list, never null.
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
}
