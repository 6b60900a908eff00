/*
 * Runs a prepared Room query for case events and turns each cursor row into a CaseEvent, returning
 * them all as one list. Each call() wraps the read in a Sentry child span of whatever span is
 * current, so a trace is recorded only when a parent span exists. An exception while mapping marks
 * the span INTERNAL_ERROR and attaches the exception. An outer handler then closes the cursor,
 * finishes the span and rethrows. On success the cursor is closed and the span finishes as OK. The
 * query and the DAO that supplies the database are kept for the callable's lifetime, and the query
 * is released only in finalize().
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.model.entity.workflow.CaseEvent;

import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Query callable for observeByCaseId. It opens a fresh "db" span on every call() rather than
 * carrying one over from observeByCaseId.
 */
class CaseEventsByCaseIdCallable implements Callable<List<CaseEvent>> {
  /**
   * call() never binds arguments, so every call runs with whatever was bound on this query before
   * it reached the callable.
   */
  public final RoomSQLiteQuery _statement;
  /**
   * Only its __db field is read here, to choose the database the query runs against.
   */
  public final CaseEventDao_Impl daoImpl;

  public CaseEventsByCaseIdCallable(CaseEventDao_Impl daoImpl, RoomSQLiteQuery _statement) {
    this.daoImpl = daoImpl;
    this._statement = _statement;
  }

  @Override
  public List<CaseEvent> call() {
    // Sentry.getSpan() returns the span active on the current thread, or null when there is none;
    // with null no child is created and every span step below is skipped.
    final io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    final io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
      _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    // _statement is reused across calls and is not released at the end of call(). Repeated calls
    // therefore run the same bound query.
    final Cursor _cursor = DBUtil.query(daoImpl.__db, _statement, false);
    // Declared final and assigned inside the try; the read after the try compiles because every
    // path that skips the assignment ends by throwing.
    final List<CaseEvent> _result;
    try {
      try {
        // Indices are looked up by name once, so the loop does not depend on column order; a
        // missing column makes getColumnIndexOrThrow throw, which goes through both error
        // handlers.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEventId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfLocalCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCaseId");
        final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "subTypeId");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
        final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStatus");
        final int _cursorIndexOfItemOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOrder");
        // A case with no rows gives an empty list, never null.
        _result = new ArrayList<CaseEvent>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CaseEvent _item;
          _item = new CaseEvent();
          // Uses the same column mapping as the DAO readers: serverCaseId feeds caseId, and the
          // five primitive columns have no null branch.
          _item.setId(_cursor.getLong(_cursorIndexOfId));
          _item.setServerEventId(_cursor.getLong(_cursorIndexOfServerEventId));
          // isNull is checked first because getString, getLong or getInt would not tell a NULL
          // apart from a real value such as 0.
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _item.setClientId(null);
          } else {
            _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
          }
          _item.setLocalCaseId(_cursor.getLong(_cursorIndexOfLocalCaseId));
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _item.setCaseId(null);
          } else {
            _item.setCaseId(_cursor.getLong(_cursorIndexOfCaseId));
          }
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _item.setTypeId(null);
          } else {
            _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
            _item.setSubTypeId(null);
          } else {
            _item.setSubTypeId(_cursor.getInt(_cursorIndexOfSubTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfIsDefault)) {
            _item.setIsDefault(null);
          } else {
            _item.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _item.setCreatedBy(null);
          } else {
            _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _item.setCreatedByDeviceId(null);
          } else {
            _item.setCreatedByDeviceId(_cursor.getLong(_cursorIndexOfCreatedByDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _item.setCreatedByChild(null);
          } else {
            _item.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _item.setCreatedByChildDeviceId(null);
          } else {
            _item.setCreatedByChildDeviceId(_cursor.getLong(_cursorIndexOfCreatedByChildDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _item.setCreatedTime(null);
          } else {
            _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
          }
          if (_cursor.isNull(_cursorIndexOfAddedTime)) {
            _item.setAddedTime(null);
          } else {
            _item.setAddedTime(_cursor.getString(_cursorIndexOfAddedTime));
          }
          // With no null check, a NULL stored in eventStatus or itemOrder is read as 0 by getInt.
          _item.setEventStatus(_cursor.getInt(_cursorIndexOfEventStatus));
          _item.setItemOrder(_cursor.getInt(_cursorIndexOfItemOrder));
          _result.add(_item);
        }
      } catch(Exception _e) {
        // The status is set here, before the rethrow, because the outer handler only finishes the
        // span and does not set a status.
        if (_sentry_tracingSpan2 != null) {
          _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingSpan2.setThrowable(_e);
        }
        throw _e;
      }
    } catch(Throwable _t) {
      // The failure path closes the cursor and finishes the span but leaves _statement in use for
      // later calls.
      _cursor.close();
      // finish() with no argument keeps the INTERNAL_ERROR status set above; for a Throwable that
      // is not an Exception, no status is set before the span ends.
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
      throw _t;
    }
    // Each row has already been copied into its own CaseEvent, so the returned list stays readable
    // after the cursor is closed.
    _cursor.close();
    // finish(SpanStatus.OK) sets the status and ends the span in one call.
    if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish(SpanStatus.OK);
    return _result;
  }

  // The pooled query lives as long as this callable.
  @Override
  public final void finalize() {
    // finalize() runs only when the garbage collector reclaims this callable, which may be late or
    // never.
    _statement.release();
  }
}
