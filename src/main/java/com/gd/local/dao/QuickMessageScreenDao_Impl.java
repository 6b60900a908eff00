/*
 * Room data-access code for the quickMessageScreens table, holding QuickMessageScreen rows linked
 * to a quick message through quickMessageId. insert writes one entity through a reused INSERT OR
 * REPLACE adapter inside its own transaction. getAllByMessageId maps the matching rows back by
 * column name. Each call runs under a Sentry child span when one is active, and each read path
 * closes its cursor and releases its pooled statement.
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

import com.gd.model.entity.QuickMessageScreen;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class QuickMessageScreenDao_Impl implements QuickMessageScreenDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<QuickMessageScreen> __insertionAdapterOfQuickMessageScreen;

  public QuickMessageScreenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageScreen = new EntityInsertionAdapter<QuickMessageScreen>(__db) {
      @Override
      public String createQuery() {
        // As with the other tables, nullif sends an id of 0 as NULL, and a non-zero id replaces a
        // clashing row. The entity's type property is stored in the screenType column.
        return "INSERT OR REPLACE INTO `quickMessageScreens` (`id`,`quickMessageId`,`screenType`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickMessageScreen value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuickMessageId());
        // A null type is bound as SQL NULL, because bindString does not accept null.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    // Delete-all statement; constructed but not kept or used here.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quickMessageScreens";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QuickMessageScreen qms) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenDao") : null;
    __db.assertNotSuspendingTransaction();
    // The success mark is reached only when the insert returns, so a throwing insert is rolled
    // back by endTransaction in finally.
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row, whether newly created or replacing
      // an older one.
      long _result = this.__insertionAdapterOfQuickMessageScreen.insertAndReturnId(qms);
      __db.setTransactionSuccessful();
      if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception e) {
      if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_span.setThrowable(e);}
        throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_span != null) { _sentry_span.finish(); }
    }
  }

  @Override
  public ArrayList getAllByMessageId(final long qmId) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenDao") : null;
    final String _sql = "SELECT * FROM quickMessageScreens WHERE quickMessageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, qmId);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    ArrayList<QuickMessageScreen> _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfQuickMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "quickMessageId");
        // Reads screenType back into the type property, mirroring the insert adapter's mapping;
        // renaming either side alone breaks the round trip.
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "screenType");
        // A message id with no rows yields an empty list rather than null.
        _result = new ArrayList<QuickMessageScreen>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QuickMessageScreen _item;
          _item = new QuickMessageScreen();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpQuickMessageId;
          _tmpQuickMessageId = _cursor.getLong(_cursorIndexOfQuickMessageId);
          _item.setQuickMessageId(_tmpQuickMessageId);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
          _result.add(_item);
        }
      } catch (Exception e) {
        if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_span.setThrowable(e);}
        throw e;
      }
    } catch (Throwable e) {
      // Cleanup runs for any Throwable before it is rethrown. The span keeps the error status set
      // by the inner catch, or none for an Error.
      _cursor.close();
      if (_sentry_span != null) { _sentry_span.finish(); }
      _statement.release();
      throw e;
    }
    _cursor.close();
    // The span is finished with OK only on this path, after every row has been mapped.
    if (_sentry_span != null) { _sentry_span.finish(SpanStatus.OK); }
    _statement.release();
    return _result;
  }
}
