/*
 * Room data-access code for the quickMessageDestinations table, with each call timed as a Sentry
 * child span when Sentry has an active span. The constructor builds an insertion adapter once, and
 * insert reuses it inside its own write transaction. getAllByMessageId runs a parameterised SELECT
 * and maps each row to a QuickMessageDestination by column name. On both success and failure, the
 * span is finished, the cursor closed and the pooled statement released.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.QuickMessageDestination;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class QuickMessageDestinationDao_Impl implements QuickMessageDestinationDao {
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; it compiles the statement below
   * and binds one entity per call.
   */
  public final EntityInsertionAdapter<QuickMessageDestination> __insertionAdapterOfQuickMessageDestination;

  public QuickMessageDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageDestination = new EntityInsertionAdapter<QuickMessageDestination>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so the table's own rule for a NULL key decides
        // the id of an unsaved entity. A non-zero id is written as given and, through OR REPLACE,
        // overwrites any row it clashes with: id 0 stores NULL, while id 7 replaces an existing
        // row 7.
        return "INSERT OR REPLACE INTO `quickMessageDestinations` (`id`,`quickMessageId`,`destinationType`,`destinationId`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickMessageDestination value) {
        // Placeholders are numbered from 1 in the column order of the query above, so reordering
        // one side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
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
        // getType is a nullable Long that bindLong would unbox, so null must go through bindNull
        // instead.
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getType());
        }
      }
    };
    // Delete-all statement; constructed but not kept or used here.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessageDestinations";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QuickMessageDestination qmd) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    // A child span is opened only under an active span; otherwise _sentry_span stays null and
    // every later span call is skipped.
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageDestinationDao") : null;
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful marks the transaction for commit, and endTransaction in finally
    // commits it, or rolls it back when an exception skipped that mark.
    __db.beginTransaction();
    try {
      // The result is the rowid SQLite reports for the row just written, whether it is new or
      // replaced an older one.
      long _result = this.__insertionAdapterOfQuickMessageDestination.insertAndReturnId(qmd);
      __db.setTransactionSuccessful();
      if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception e) {
      if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_span.setThrowable(e);}
        throw e;
    } finally {
      __db.endTransaction();
      // The span is finished after endTransaction, so its time includes the commit.
      if (_sentry_span != null) { _sentry_span.finish(); }
    }
  }

  @Override
  public ArrayList getAllByMessageId(final long qmId) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageDestinationDao") : null;
    final String _sql = "SELECT * FROM quickMessageDestinations WHERE quickMessageId = ?";
    // The pooled query has one argument slot and must be released exactly once; both exit paths
    // below release it after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, qmId);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    ArrayList<QuickMessageDestination> _result;
    try {
      try {
        // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
        // throws if SELECT * stops returning a column, and the catch below records that on the
        // span.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfQuickMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "quickMessageId");
        final int _cursorIndexOfDestinationType = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationType");
        final int _cursorIndexOfDestinationId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        // Sized to the row count, so no matching rows gives an empty list, never null.
        _result = new ArrayList<QuickMessageDestination>(_cursor.getCount());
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
          final Long _tmpType;
          // type is a nullable Long, so NULL is checked first rather than letting getLong read it
          // as a number.
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getLong(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
          _result.add(_item);
        }
      } catch (Exception e) {
        if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_span.setThrowable(e);}
        throw e;
      }
    } catch (Throwable e) {
      // This outer catch takes any Throwable, including Errors the inner catch lets through, and
      // cleans up before rethrowing. finish() keeps the status already set, which is none for an
      // Error.
      _cursor.close();
      if (_sentry_span != null) { _sentry_span.finish(); }
      _statement.release();
      throw e;
    }
    _cursor.close();
    // OK is set only after every row was mapped.
    if (_sentry_span != null) { _sentry_span.finish(SpanStatus.OK); }
    _statement.release();
    return _result;
  }
}
