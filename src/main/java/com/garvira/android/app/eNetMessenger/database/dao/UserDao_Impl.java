/*
 * Maps User objects to and from the users table. The constructor builds three statement holders
 * once: an INSERT OR REPLACE, a DELETE by id and an UPDATE OR ABORT by id. Each has a bind method
 * that writes the User's fields into numbered slots, and every write method runs its holder inside
 * a transaction per call. The three read methods each run their own SELECT and copy columns into
 * new User objects, keeping NULL in the Integer flags as null. The two single-user reads map only
 * the first row and return null when no row matches.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.b_2;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.User;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * Shared by every method: the write methods begin and end transactions on it, and the read
   * methods run their queries through it.
   */
  private final f __db;

  private final c_2<User> __insertionAdapterOfUser;

  private final b_2<User> __deletionAdapterOfUser;

  private final b_2<User> __updateAdapterOfUser;

  /**
   * Each holder pairs a query text with a bind method, and the write methods reuse them on every
   * call instead of rebuilding the SQL.
   */
  public UserDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new c_2<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new User's id is not stored as 0; other
        // ids are written as given. The userName column is fed from getUsername, so the column
        // name and the getter name differ in case.
        return "INSERT OR REPLACE INTO `users`(`id`,`deviceId`,`enabled`,`displayName`,`userName`,`password`,`rememberPassword`,`isLoggedIn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, User value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        // enabled, rememberPassword and isLoggedIn are Integers bound as longs, with null stored
        // as NULL; getLoggedIn tests isLoggedIn = 1 AND enabled = 1, so a user with either flag
        // NULL, or with any value other than 1, is never found there.
        if (value.getEnabled() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getEnabled());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        // The password is bound as the exact String the User holds; this DAO stores and returns it
        // without any transformation.
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getRememberPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRememberPassword());
        }
        if (value.isLoggedIn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.isLoggedIn());
        }
      }
    };
    this.__deletionAdapterOfUser = new b_2<User>(__db) {
      @Override
      public String createQuery() {
        // Deletion keys on id only; the other fields of the passed User are not compared.
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUser = new b_2<User>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict SQLite aborts this statement and backs out the changes it made.
        return "UPDATE OR ABORT `users` SET `id` = ?,`deviceId` = ?,`enabled` = ?,`displayName` = ?,`userName` = ?,`password` = ?,`rememberPassword` = ?,`isLoggedIn` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, User value) {
        // Slots 1 to 8 repeat the insert bindings, and slot 9 feeds the WHERE clause, so the row
        // whose id equals getId() is rewritten and its id is set to that same value.
        stmt.bindLong(1, value.getId());
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getEnabled() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getEnabled());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getRememberPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getRememberPassword());
        }
        if (value.isLoggedIn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.isLoggedIn());
        }
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public long insertUser(User user) {
    __db.beginTransaction();
    try {
      // Returns whatever insertAndReturnId reports for the single User; the success mark is
      // reached only after that call returns, and endTransaction runs in finally either way.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(User... user) {
    __db.beginTransaction();
    try {
      // Every User passed is deleted inside this one transaction, and a throw from any of the
      // deletes skips the success mark.
      __deletionAdapterOfUser.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUser(User user) {
    // _total starts at 0, adds the value that handle returns for the one User, and is returned
    // after the success mark.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> getUsers() {
    // With no WHERE or ORDER BY, every user row comes back, in whatever order SQLite yields.
    final String _sql = "SELECT * FROM users";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read, so the column order
      // of SELECT * does not matter.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("enabled");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
      // The column is named userName while the setter is setUsername; this string must match the
      // table's column, or getColumnIndexOrThrow throws IllegalArgumentException.
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfRememberPassword = _cursor.getColumnIndexOrThrow("rememberPassword");
      final int _cursorIndexOfIsLoggedIn = _cursor.getColumnIndexOrThrow("isLoggedIn");
      // Presized to the row count; an empty table gives an empty list.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final Integer _tmpEnabled;
        // isNull is checked first because getInt returns a primitive int, which cannot carry null,
        // so a stored NULL stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
        }
        _item.setEnabled(_tmpEnabled);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final Integer _tmpRememberPassword;
        if (_cursor.isNull(_cursorIndexOfRememberPassword)) {
          _tmpRememberPassword = null;
        } else {
          _tmpRememberPassword = _cursor.getInt(_cursorIndexOfRememberPassword);
        }
        _item.setRememberPassword(_tmpRememberPassword);
        final Integer _tmpIsLoggedIn;
        if (_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
          _tmpIsLoggedIn = null;
        } else {
          _tmpIsLoggedIn = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        }
        _item.setIsLoggedIn(_tmpIsLoggedIn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUserByUsername(String username) {
    final String _sql = "SELECT * FROM users WHERE userName = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // A null username is bound as NULL, and userName = NULL never matches in SQL, so a null input
    // always yields null.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("enabled");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfRememberPassword = _cursor.getColumnIndexOrThrow("rememberPassword");
      final int _cursorIndexOfIsLoggedIn = _cursor.getColumnIndexOrThrow("isLoggedIn");
      final User _result;
      // Only the first matching row is mapped; if several users share a userName, the query has no
      // ORDER BY, so which one is returned is not fixed by this code.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final Integer _tmpEnabled;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
        }
        _result.setEnabled(_tmpEnabled);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final Integer _tmpRememberPassword;
        if (_cursor.isNull(_cursorIndexOfRememberPassword)) {
          _tmpRememberPassword = null;
        } else {
          _tmpRememberPassword = _cursor.getInt(_cursorIndexOfRememberPassword);
        }
        _result.setRememberPassword(_tmpRememberPassword);
        final Integer _tmpIsLoggedIn;
        if (_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
          _tmpIsLoggedIn = null;
        } else {
          _tmpIsLoggedIn = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        }
        _result.setIsLoggedIn(_tmpIsLoggedIn);
      } else {
        // No matching row gives null, not an empty User.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getLoggedIn() {
    // A row counts only when both isLoggedIn and enabled equal 1; NULL or 0 in either column
    // excludes that user.
    final String _sql = "SELECT * FROM users WHERE isLoggedIn = 1 AND enabled = 1";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("enabled");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfRememberPassword = _cursor.getColumnIndexOrThrow("rememberPassword");
      final int _cursorIndexOfIsLoggedIn = _cursor.getColumnIndexOrThrow("isLoggedIn");
      final User _result;
      // If several users are both logged in and enabled, only the first row the query yields is
      // returned; if there are none, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final Integer _tmpEnabled;
        if (_cursor.isNull(_cursorIndexOfEnabled)) {
          _tmpEnabled = null;
        } else {
          _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
        }
        _result.setEnabled(_tmpEnabled);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final Integer _tmpRememberPassword;
        if (_cursor.isNull(_cursorIndexOfRememberPassword)) {
          _tmpRememberPassword = null;
        } else {
          _tmpRememberPassword = _cursor.getInt(_cursorIndexOfRememberPassword);
        }
        _result.setRememberPassword(_tmpRememberPassword);
        final Integer _tmpIsLoggedIn;
        if (_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
          _tmpIsLoggedIn = null;
        } else {
          _tmpIsLoggedIn = _cursor.getInt(_cursorIndexOfIsLoggedIn);
        }
        _result.setIsLoggedIn(_tmpIsLoggedIn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both are freed even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
