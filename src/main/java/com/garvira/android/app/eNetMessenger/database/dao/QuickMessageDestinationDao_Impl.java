/*
 * Keeps QuickMessageDestination rows in the quickMessageDestinations table, each carrying a
 * quickMessageId, a destination type and a destination id. The constructor sets up an insert
 * helper and a whole-table delete statement on the passed database object. The two write methods
 * wrap these in a transaction, and getQuickMessageDestinations returns every row for one
 * quickMessageId as a list.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.QuickMessageDestination;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class QuickMessageDestinationDao_Impl implements QuickMessageDestinationDao {
  private final f __db;

  private final c_2<QuickMessageDestination> __insertionAdapterOfQuickMessageDestination;

  private final j __preparedStmtOfDeleteAllQuickMessageDestinations;

  public QuickMessageDestinationDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageDestination = new c_2<QuickMessageDestination>(__db) {
      @Override
      public String createQuery() {
        // Four columns are bound by position below. An id of 0 turns into NULL through nullif, and
        // OR REPLACE replaces a row that clashes on a key.
        return "INSERT OR REPLACE INTO `quickMessageDestinations`(`id`,`quickMessageId`,`destinationType`,`destinationId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, QuickMessageDestination value) {
        stmt.bindLong(1, value.getId());
        // quickMessageId is the column the lookup method filters on, so rows added with the same
        // value are read back together.
        stmt.bindLong(2, value.getQuickMessageId());
        // destinationType and destinationId are both strings and may be stored as NULL.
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
    this.__preparedStmtOfDeleteAllQuickMessageDestinations = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessageDestinations";
        return _query;
      }
    };
  }

  @Override
  public long addQuickMessageDestination(final QuickMessageDestination quickMessage) {
    __db.beginTransaction();
    try {
      // Returns the long from insertAndReturnId; if that throws, setTransactionSuccessful is never
      // reached and endTransaction still runs in finally.
      long _result = __insertionAdapterOfQuickMessageDestination.insertAndReturnId(quickMessage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllQuickMessageDestinations() {
    // The statement is taken from the helper before the transaction and given back in finally
    // after it ends, on success or failure.
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteAllQuickMessageDestinations.acquire();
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
  public List<QuickMessageDestination> getQuickMessageDestinations(final long quickMessageId) {
    final String _sql = "SELECT * FROM quickMessageDestinations WHERE quickMessageId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // quickMessageId is bound to the single placeholder before the query runs.
    _statement.bindLong(_argIndex, quickMessageId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuickMessageId = _cursor.getColumnIndexOrThrow("quickMessageId");
      final int _cursorIndexOfDestinationType = _cursor.getColumnIndexOrThrow("destinationType");
      final int _cursorIndexOfDestinationId = _cursor.getColumnIndexOrThrow("destinationId");
      // Every matching row is collected, not just the first; no match gives an empty list, never
      // null.
      final List<QuickMessageDestination> _result = new ArrayList<QuickMessageDestination>(_cursor.getCount());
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
        _tmpDestinationType = _cursor.getString(_cursorIndexOfDestinationType);
        _item.setDestinationType(_tmpDestinationType);
        final String _tmpDestinationId;
        _tmpDestinationId = _cursor.getString(_cursorIndexOfDestinationId);
        _item.setDestinationId(_tmpDestinationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release run even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
