/*
 * Room data-access code for quickMessageScreenProperties: name/value rows that belong to a quick
 * message screen through quickMessageScreenId. insert writes one property through a reused INSERT
 * OR REPLACE adapter in its own transaction. getAllByScreenId loads every property of one screen,
 * and getFormTemplateGuids collects the distinct values of properties named FormTemplateGuid
 * across all screens. Each method is timed as a Sentry child span when one is active, and each
 * read closes its cursor and releases its pooled statement on both success and failure.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.QuickMessageScreenProperty;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class QuickMessageScreenPropertyDao_Impl implements QuickMessageScreenPropertyDao {
  public final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insert call.
   */
  public final EntityInsertionAdapter<QuickMessageScreenProperty> __insertionAdapterOfQuickMessageScreenProperty;

  public QuickMessageScreenPropertyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageScreenProperty = new EntityInsertionAdapter<QuickMessageScreenProperty>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so the table decides the key for a new property; with a
        // non-zero id, OR REPLACE overwrites a clashing row. For example, id 0 inserts a fresh row
        // and id 12 replaces row 12.
        return "INSERT OR REPLACE INTO `quickMessageScreenProperties` (`id`,`quickMessageScreenId`,`name`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickMessageScreenProperty value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuickMessageScreenId());
        // name and value may be null, and each null becomes SQL NULL rather than reaching
        // bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
  }

  @Override
  public long insert(final QuickMessageScreenProperty qmsp) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenPropertyDao") : null;
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached; a throwing
    // insert is rolled back.
    __db.beginTransaction();
    try {
      long _result = this.__insertionAdapterOfQuickMessageScreenProperty.insertAndReturnId(qmsp);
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
  public ArrayList<String> getFormTemplateGuids() {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenPropertyDao") : null;
    // GROUP BY value returns one row per distinct value, so values A, A, B give two entries, and
    // rows whose value is NULL form one group of their own. With no ORDER BY, the list order is
    // whatever SQLite produces.
    final String _sql = "SELECT value FROM quickMessageScreenProperties WHERE name='FormTemplateGuid' GROUP BY value";
    // There are no argument slots because the query has no placeholders, but the pooled statement
    // is still released at both exits.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    ArrayList<String> _result;
    try {
      try {
        // An empty table, or no property with that name, gives an empty list.
        _result = new ArrayList<String>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _item;
          // The only selected column is read by position 0 rather than by name.
          _item = _cursor.getString(0);
          _result.add(_item);
        }
      } catch (Exception e) {
        if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_span.setThrowable(e);}
        throw e;
      }
    } catch (Throwable e) {
      _cursor.close();
      if (_sentry_span != null) { _sentry_span.finish(); }
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (_sentry_span != null) { _sentry_span.finish(SpanStatus.OK); }
    _statement.release();
    return _result;
  }

  @Override
  public ArrayList getAllByScreenId(final long screenId) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenPropertyDao") : null;
    // Only properties whose quickMessageScreenId equals the given id are returned.
    final String _sql = "SELECT * FROM quickMessageScreenProperties WHERE quickMessageScreenId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, screenId);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false);
    ArrayList<QuickMessageScreenProperty> _result;
    try {
      try {
        // Columns are resolved by name once; a missing column throws, and the throw is recorded on
        // the span before cleanup.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfQuickMessageScreenId = CursorUtil.getColumnIndexOrThrow(_cursor, "quickMessageScreenId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        _result = new ArrayList<QuickMessageScreenProperty>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QuickMessageScreenProperty _item;
          _item = new QuickMessageScreenProperty();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.setId(_tmpId);
          final long _tmpQuickMessageScreenId;
          _tmpQuickMessageScreenId = _cursor.getLong(_cursorIndexOfQuickMessageScreenId);
          _item.setQuickMessageScreenId(_tmpQuickMessageScreenId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpValue;
          // NULL is checked explicitly so that an absent value reaches the entity as null.
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          _item.setValue(_tmpValue);
          _result.add(_item);
        }
      } catch (Exception e) {
        if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_span.setThrowable(e);}
        throw e;
      }
    } catch (Throwable e) {
      // Any Throwable closes the cursor, finishes the span without overriding its status and
      // releases the statement before being rethrown.
      _cursor.close();
      if (_sentry_span != null) { _sentry_span.finish(); }
      _statement.release();
      throw e;
    }
    _cursor.close();
    // OK is set only after the whole cursor was mapped into the list.
    if (_sentry_span != null) { _sentry_span.finish(SpanStatus.OK); }
    _statement.release();
    return _result;
  }
}
