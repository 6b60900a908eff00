/*
 * Reads and writes video-call records on a Room database. getByActionButtonId looks up a call by
 * its button id, and insert stores one call through the insertion adapter inside a transaction.
 * Each of these methods opens a child Sentry span when a span is active and marks it OK or
 * INTERNAL_ERROR. Once the lookup's cursor is open, the lookup closes it and releases its pooled
 * query on both success and error.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.model.entity.VideoCall;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

@SuppressWarnings("unchecked")
public final class VideoCallDao_Impl implements VideoCallDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<VideoCall> insertionAdapter;

  public VideoCallDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new VideoCallInsertionAdapter(database);
    new DeleteAllVideoCallsStatement(database);
  }

  /**
   * Returns the call for this button id, or null when none matches. With no ORDER BY, when several
   * rows share the id, the one the database returns first is taken.
   */
  @Override
  public VideoCall getByActionButtonId(long actionButtonId) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_span = null;
    if (_sentry_tracer != null) {
      _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.VideoCallDao");
    }
    final String _sql = "SELECT * FROM videoCalls WHERE actionButtonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionButtonId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false);
    final VideoCall _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActionButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionButtonId");
        final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
        if (_cursor.moveToFirst()) {
          _result = new VideoCall();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _result.setId(_tmpId);
          final long _tmpActionButtonId;
          _tmpActionButtonId = _cursor.getLong(_cursorIndexOfActionButtonId);
          _result.setActionButtonId(_tmpActionButtonId);
          final Integer _tmpCallType;
          // callType is kept as an Integer so a NULL column stays null rather than reading as 0.
          if (_cursor.isNull(_cursorIndexOfCallType)) {
            _tmpCallType = null;
          } else {
            _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
          }
          _result.setCallType(_tmpCallType);
        } else {
          _result = null;
        }
      } catch (Exception exception) {
        if (_sentry_span != null) {
          _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_span.setThrowable(exception);
        }
        throw exception;
      }
    } catch (Throwable throwable) {
      _cursor.close();
      if (_sentry_span != null) {
        _sentry_span.finish();
      }
      _statement.release();
      throw throwable;
    }
    // Success path: the cleanup is repeated because the catch above runs only on failure, and the
    // span ends with OK.
    _cursor.close();
    if (_sentry_span != null) {
      _sentry_span.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  @Override
  public long insert(VideoCall videoCall) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_span = null;
    if (_sentry_tracer != null) {
      _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.VideoCallDao");
    }
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the written row. The return still passes through
      // finally, so the transaction commits before the id reaches the caller.
      long _result = insertionAdapter.insertAndReturnId(videoCall);
      this.database.setTransactionSuccessful();
      if (_sentry_span != null) {
        _sentry_span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception exception) {
      if (_sentry_span != null) {
        _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_span.setThrowable(exception);
      }
      throw exception;
    } finally {
      this.database.endTransaction();
      if (_sentry_span != null) {
        _sentry_span.finish();
      }
    }
  }
}
