/*
 * Stores and reads QuickMessageDestination rows in quickMessageDestinations; each row ties a
 * quickMessageId to a destination type and a destination id, both kept as strings. Inserts go
 * through a reusable INSERT OR REPLACE adapter inside a transaction. Deletion empties the whole
 * table through a shared statement. The read returns every destination for one quick message id as
 * a list.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.QuickMessageDestination;

import java.util.ArrayList;
import java.util.List;

public final class QuickMessageDestinationDao_Impl implements QuickMessageDestinationDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert; it binds the four columns in the order the query lists them.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuickMessageDestination;

  /**
   * A shared DELETE with no WHERE clause, so it removes every destination rather than only those
   * of one quick message.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllQuickMessageDestinations;

  public QuickMessageDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageDestination = new EntityInsertionAdapter<QuickMessageDestination>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new destination is not written with id 0; a
        // nonzero id that already exists is replaced.
        return "INSERT OR REPLACE INTO `quickMessageDestinations`(`id`,`quickMessageId`,`destinationType`,`destinationId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickMessageDestination value) {
        stmt.bindLong(1, value.getId());
        // quickMessageId is a primitive long bound without a null check, while the two string
        // fields fall back to bindNull.
        stmt.bindLong(2, value.getQuickMessageId());
        if (value.getDestinationType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDestinationType());
        }
        if (value.getDestinationId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDestinationId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllQuickMessageDestinations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessageDestinations";
        return _query;
      }
    };
  }

  @Override
  public long addQuickMessageDestination(QuickMessageDestination quickMessageDestination) {
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. The single insert still runs in a transaction, so a
      // failure leaves nothing behind.
      long _result = __insertionAdapterOfQuickMessageDestination.insertAndReturnId(quickMessageDestination);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllQuickMessageDestinations() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, whether the delete succeeds or fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllQuickMessageDestinations.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllQuickMessageDestinations.release(_stmt);
    }
  }

  @Override
  public List<QuickMessageDestination> getQuickMessageDestinations(long quickMessageId) {
    final String _sql = "SELECT * FROM quickMessageDestinations WHERE quickMessageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Rows are matched on quickMessageId only; a value with no destinations gives an empty list,
    // not null.
    _statement.bindLong(_argIndex, quickMessageId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuickMessageId = _cursor.getColumnIndexOrThrow("quickMessageId");
      final int _cursorIndexOfDestinationType = _cursor.getColumnIndexOrThrow("destinationType");
      final int _cursorIndexOfDestinationId = _cursor.getColumnIndexOrThrow("destinationId");
      final List<QuickMessageDestination> _result = new ArrayList<QuickMessageDestination>(_cursor.getCount());
      // Rows come back in whatever order SQLite returns them, because the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final QuickMessageDestination _item;
        _item = new QuickMessageDestination();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpQuickMessageId;
        _tmpQuickMessageId = _cursor.getLong(_cursorIndexOfQuickMessageId);
        _item.setQuickMessageId(_tmpQuickMessageId);
        final String _tmpDestinationType;
        if (_cursor.isNull(_cursorIndexOfDestinationType)) {
          _tmpDestinationType = null;
        } else {
          _tmpDestinationType = _cursor.getString(_cursorIndexOfDestinationType);
        }
        _item.setDestinationType(_tmpDestinationType);
        final String _tmpDestinationId;
        if (_cursor.isNull(_cursorIndexOfDestinationId)) {
          _tmpDestinationId = null;
        } else {
          _tmpDestinationId = _cursor.getString(_cursorIndexOfDestinationId);
        }
        _item.setDestinationId(_tmpDestinationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
