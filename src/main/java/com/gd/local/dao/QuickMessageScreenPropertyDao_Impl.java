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

/**
 * Room DAO for quickMessageScreenProperties. Spans are created only when a parent Sentry span is
 * active.
 */
public final class QuickMessageScreenPropertyDao_Impl implements QuickMessageScreenPropertyDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<QuickMessageScreenProperty> __insertionAdapterOfQuickMessageScreenProperty;

  public QuickMessageScreenPropertyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickMessageScreenProperty = new EntityInsertionAdapter<QuickMessageScreenProperty>(__db) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, marking a new row. With OR REPLACE, a nonzero id that
        // already exists overwrites that row. quickMessageScreenId is always bound as a number and
        // never as NULL.
        return "INSERT OR REPLACE INTO `quickMessageScreenProperties` (`id`,`quickMessageScreenId`,`name`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void d(SupportSQLiteStatement stmt, QuickMessageScreenProperty value) {
        stmt.f0(1, value.getId());
        stmt.f0(2, value.getQuickMessageScreenId());
        if (value.getName() == null) {
          stmt.t0(3);
        } else {
          stmt.Z(3, value.getName());
        }
        if (value.getValue() == null) {
          stmt.t0(4);
        } else {
          stmt.Z(4, value.getValue());
        }
      }
    };
  }

  @Override
  public long insert(final QuickMessageScreenProperty qmsp) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenPropertyDao") : null;
    __db.b();
    __db.c();
    try {
      long _result = this.__insertionAdapterOfQuickMessageScreenProperty.h(qmsp);
      __db.p();
      if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception e) {
      // Failure is recorded on the span and rethrown. The finally block finishes the span exactly
      // once.
      if (_sentry_span != null) { _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_span.setThrowable(e);}
        throw e;
    } finally {
      __db.g();
      if (_sentry_span != null) { _sentry_span.finish(); }
    }
  }

  @Override
  public ArrayList<String> getAll() {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenPropertyDao") : null;
    final String _sql = "SELECT value FROM quickMessageScreenProperties WHERE name='FormTemplateGuid' GROUP BY value";
    // The query has no placeholders, hence 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.a(0, _sql);
    __db.b();
    Cursor _cursor = DBUtil.b(__db, _statement, false);
    ArrayList<String> _result;
    try {
      try {
        _result = new ArrayList<String>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _item;
          // value is the only selected column, so it sits at index 0.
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
      _statement.e();
      throw e;
    }
    _cursor.close();
    if (_sentry_span != null) { _sentry_span.finish(SpanStatus.OK); }
    _statement.e();
    return _result;
  }

  @Override
  public ArrayList getAllByScreenId(final long screenId) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer != null ? _sentry_tracer.startChild("db","com.gd.local.dao.QuickMessageScreenPropertyDao") : null;
    final String _sql = "SELECT * FROM quickMessageScreenProperties WHERE quickMessageScreenId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.a(1, _sql);
    int _argIndex = 1;
    _statement.f0(_argIndex, screenId);
    __db.b();
    Cursor _cursor = DBUtil.b(__db, _statement, false);
    ArrayList<QuickMessageScreenProperty> _result;
    try {
      try {
        // Columns are looked up by name since SELECT * fixes no order.
        final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
        final int _cursorIndexOfQuickMessageScreenId = CursorUtil.b(_cursor, "quickMessageScreenId");
        final int _cursorIndexOfName = CursorUtil.b(_cursor, "name");
        final int _cursorIndexOfValue = CursorUtil.b(_cursor, "value");
        _result = new ArrayList<QuickMessageScreenProperty>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final QuickMessageScreenProperty _item;
          _item = new QuickMessageScreenProperty();
          final long _tmpId;
          // id and quickMessageScreenId are read without a null check. name and value keep NULL as
          // null.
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
      _cursor.close();
      if (_sentry_span != null) { _sentry_span.finish(); }
      _statement.e();
      throw e;
    }
    // The success path repeats the cleanup so the span can finish with OK.
    _cursor.close();
    if (_sentry_span != null) { _sentry_span.finish(SpanStatus.OK); }
    _statement.e();
    return _result;
  }
}
