/*
 * Implements ConfigDao against a RoomDatabase. addConfig goes through an insert-or-replace
 * adapter, the two deletes use shared compiled statements, and the two reads copy cursor rows into
 * new Config objects. Each write runs in its own transaction, which commits only if the statement
 * finishes without throwing. Each query or shared statement taken for a call is handed back in a
 * finally block.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.Config;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConfigDao_Impl implements ConfigDao {
  private final RoomDatabase __db;

  /**
   * Adapter behind addConfig; INSERT OR REPLACE removes a conflicting stored row and writes the
   * new one in its place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfConfig;

  /**
   * Shared statement for deleteAllConfigs; it is acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllConfigs;

  /**
   * Shared statement for deleteConfig; it is acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteConfig;

  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so a Config that was never saved can receive a
        // database-chosen key instead of being stored under 0.
        return "INSERT OR REPLACE INTO `configs`(`id`,`userId`,`configId`,`NAME`,`VERSION`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        // The five binds follow the column order id, userId, configId, NAME, VERSION. The string
        // fields are null-checked because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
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
    this.__preparedStmtOfDeleteAllConfigs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM configs";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM configs WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public long addConfig(final Config config) {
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConfigs.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction rolls back unless setTransactionSuccessful was reached, and the statement
      // is released afterwards in both cases.
      __db.endTransaction();
      __preparedStmtOfDeleteAllConfigs.release(_stmt);
    }
  }

  @Override
  public int deleteConfig(final long userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfig.acquire();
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a result
      // that does not match the expected columns fails before any Config is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfConfigId = _cursor.getColumnIndexOrThrow("configId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("NAME");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("VERSION");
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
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
