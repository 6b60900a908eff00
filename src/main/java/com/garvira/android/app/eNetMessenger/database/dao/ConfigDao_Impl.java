/*
 * Persists Config rows in the configs table and reads them back, using the database object passed
 * to the constructor for every call. The constructor prepares one insert helper with its binder
 * and two delete statements, one for the whole table and one per userId, and keeps them in fields
 * for reuse. Each write runs inside beginTransaction and endTransaction on that object. Each read
 * builds its query per call, copies every column into a new Config, and closes the cursor and
 * releases the statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.Config;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ConfigDao_Impl implements ConfigDao {
  /**
   * Shared by all methods; every helper built in the constructor is tied to this same object.
   */
  private final f __db;

  private final c_2<Config> __insertionAdapterOfConfig;

  private final j __preparedStmtOfDeleteAllConfigs;

  private final j __preparedStmtOfDeleteConfig;

  public ConfigDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfig = new c_2<Config>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Config that still has id 0 is written with
        // a NULL id, while id 7 is written as 7. OR REPLACE makes a clash on a unique or primary
        // key overwrite the old row instead of failing.
        return "INSERT OR REPLACE INTO `configs`(`id`,`userId`,`configId`,`NAME`,`VERSION`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, Config value) {
        // Positions 1 to 5 follow the column list in createQuery; changing the order in one place
        // but not the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        // Each nullable String field goes in as SQL NULL when absent, since bindString is only
        // called here with a non-null value.
        if (value.getConfigId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConfigId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
      }
    };
    this.__preparedStmtOfDeleteAllConfigs = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM configs";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConfig = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM configs WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public long addConfig(final Config config) {
    // setTransactionSuccessful is reached only when the insert returns normally. endTransaction in
    // finally runs on both paths, and any exception from the insert still propagates to the
    // caller.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConfig.insertAndReturnId(config);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllConfigs() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even if the delete throws.
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteAllConfigs.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllConfigs.release(_stmt);
    }
  }

  @Override
  public int deleteConfig(final long userId) {
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteConfig.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConfig.release(_stmt);
    }
  }

  @Override
  public List<Config> getConfigs() {
    final String _sql = "SELECT * FROM configs";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("configId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("NAME");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("VERSION");
      // Capacity comes from getCount; an empty table returns an empty list rather than null.
      final List<Config> _result = new ArrayList<Config>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Config _item;
        _item = new Config();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpConfigId;
        _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Config getConfig(final long userId) {
    final String _sql = "SELECT * FROM configs WHERE userId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("configId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("NAME");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("VERSION");
      final Config _result;
      // Only the first row is mapped. Extra rows with the same userId are ignored, and with no row
      // the method returns null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new Config();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpConfigId;
        _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId);
        _result.setConfigId(_tmpConfigId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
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
