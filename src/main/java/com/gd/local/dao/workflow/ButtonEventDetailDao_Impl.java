/*
 * Stores and reads button event detail rows in Room through one database handle. Each call runs
 * inside a Sentry "db" child span when Sentry reports a current span. insert() goes through the
 * insertion adapter inside an explicit transaction. Both lookups acquire a pooled RoomSQLiteQuery,
 * bind their arguments and map at most the first cursor row into a new ButtonEventDetail,
 * returning null when nothing matches. Each lookup closes its cursor, finishes its span and
 * releases its query on both the success and the failure path.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.local.Database;
import com.gd.model.entity.workflow.ButtonEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.TreeMap;

public final class ButtonEventDetailDao_Impl implements ButtonEventDetailDao {
  /**
   * The database every method in this class runs its transactions and queries against; it is
   * assigned once in the constructor.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ButtonEventDetail> __insertionAdapterOfButtonEventDetail;

  public ButtonEventDetailDao_Impl(Database database) {
    this.__db = database;
    this.__insertionAdapterOfButtonEventDetail = new ButtonEventDetailInsertionAdapter(database);
  }

  @Override
  public long insert(final ButtonEventDetail buttonEventDetail) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    // The span stays null when Sentry has no current span, which is why every later span call is
    // guarded by a null check.
    final ISpan __sentry_tracing_ButtonEventDetailDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.ButtonEventDetailDao") : null;
    // Room's check runs before any database work and throws if this blocking call is made while a
    // suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfButtonEventDetail.insertAndReturnId(buttonEventDetail);
      // Reached only when the insert returned normally, and before the finally block runs endTransaction().
      __db.setTransactionSuccessful();
      if (__sentry_tracing_ButtonEventDetailDao != null) {
        __sentry_tracing_ButtonEventDetailDao.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (java.lang.Exception e) {
      // The exception is recorded on the span and rethrown. Because setTransactionSuccessful() was
      // skipped, endTransaction() in the finally block rolls the insert back.
      if (__sentry_tracing_ButtonEventDetailDao != null) {
        __sentry_tracing_ButtonEventDetailDao.setStatus(SpanStatus.INTERNAL_ERROR);
        __sentry_tracing_ButtonEventDetailDao.setThrowable(e);
      }
      throw e;
    } finally {
      // Runs on success and failure alike. The span is finished after endTransaction(), so its measured time
      // includes that call.
      __db.endTransaction();
      if (__sentry_tracing_ButtonEventDetailDao != null) {
        __sentry_tracing_ButtonEventDetailDao.finish();
      }
    }
  }

  @Override
  public ButtonEventDetail getByCaseEventId(final long caseEventId) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    final ISpan __sentry_tracing_ButtonEventDetailDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.ButtonEventDetailDao") : null;
    // touches RoomSQLiteQuery's shared query pool before acquiring
    final TreeMap _queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * FROM buttonEventDetails WHERE caseEventId = ?";
    // The second argument is the number of ? placeholders. The query comes from a shared pool, so
    // release() must be reached on every exit path below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final ButtonEventDetail _result;
    try {
      try {
        // The query selects *, so columns are found by name. A missing column throws here, and the
        // exception passes through both catch blocks.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
        final int _cursorIndexOfButtonName = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonName");
        final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
        // Only the first row is mapped, so further rows with the same caseEventId are ignored. An
        // empty result gives null.
        if (_cursor.moveToFirst()) {
          _result = new ButtonEventDetail();
          final long _tmpId;
          // id is read as a primitive long with no null check, while the other three columns
          // become null when they hold SQL NULL.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _result.setId(_tmpId);
          final Long _tmpCaseEventId;
          if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
            _tmpCaseEventId = null;
          } else {
            _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
          }
          _result.setCaseEventId(_tmpCaseEventId);
          final String _tmpButtonName;
          if (_cursor.isNull(_cursorIndexOfButtonName)) {
            _tmpButtonName = null;
          } else {
            _tmpButtonName = _cursor.getString(_cursorIndexOfButtonName);
          }
          _result.setButtonName(_tmpButtonName);
          final String _tmpButtonText;
          if (_cursor.isNull(_cursorIndexOfButtonText)) {
            _tmpButtonText = null;
          } else {
            _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
          }
          _result.setButtonText(_tmpButtonText);
        } else {
          _result = null;
        }
      } catch (java.lang.Exception e) {
        if (__sentry_tracing_ButtonEventDetailDao != null) {
          __sentry_tracing_ButtonEventDetailDao.setStatus(SpanStatus.INTERNAL_ERROR);
          __sentry_tracing_ButtonEventDetailDao.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Failure cleanup mirrors the success path below: cursor closed, span finished, release() called,
      // then the throwable rethrown.
      _cursor.close();
      if (__sentry_tracing_ButtonEventDetailDao != null) {
        __sentry_tracing_ButtonEventDetailDao.finish();
      }
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (__sentry_tracing_ButtonEventDetailDao != null) {
      // On success the span finishes with OK. An Error that is not an Exception skips the inner
      // catch above, so it finishes the span without a status being set in this method.
      __sentry_tracing_ButtonEventDetailDao.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  @Override
  public ButtonEventDetail getLatest(final int typeId, final long serverCaseId,
      final int subTypeId, final String buttonName) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    final ISpan __sentry_tracing_ButtonEventDetailDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.ButtonEventDetailDao") : null;
    // touches RoomSQLiteQuery's shared query pool before acquiring
    final TreeMap _queryPool = RoomSQLiteQuery.queryPool;
    // The inner join drops details whose caseEventId has no caseEvents row. ORDER BY serverEventId
    // DESC LIMIT 1 keeps only the newest event: if the matches have serverEventId 7 and 9, the
    // detail of event 9 is returned.
    final String _sql = "SELECT bd.id, bd.caseEventId, bd.buttonName, bd.buttonText FROM buttonEventDetails AS bd INNER JOIN caseEvents AS ce ON ce.id = bd.caseEventId WHERE ce.serverCaseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND bd.buttonName = ? ORDER BY ce.serverEventId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Arguments are bound in placeholder order, not parameter order, so serverCaseId takes index 1
    // even though typeId comes first in the signature.
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    // A null buttonName binds SQL NULL. In SQL, "bd.buttonName = NULL" is never true, so such a
    // call always returns null.
    if (buttonName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, buttonName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final ButtonEventDetail _result;
    try {
      try {
        if (_cursor.moveToFirst()) {
          _result = new ButtonEventDetail();
          final long _tmpId;
          // Positions 0 to 3 follow the explicit column list in the SELECT. Reordering that list
          // would require changing these indices.
          _tmpId = _cursor.getLong(0);
          _result.setId(_tmpId);
          final Long _tmpCaseEventId;
          if (_cursor.isNull(1)) {
            _tmpCaseEventId = null;
          } else {
            _tmpCaseEventId = _cursor.getLong(1);
          }
          _result.setCaseEventId(_tmpCaseEventId);
          final String _tmpButtonName;
          if (_cursor.isNull(2)) {
            _tmpButtonName = null;
          } else {
            _tmpButtonName = _cursor.getString(2);
          }
          _result.setButtonName(_tmpButtonName);
          final String _tmpButtonText;
          if (_cursor.isNull(3)) {
            _tmpButtonText = null;
          } else {
            _tmpButtonText = _cursor.getString(3);
          }
          _result.setButtonText(_tmpButtonText);
        } else {
          _result = null;
        }
      } catch (java.lang.Exception e) {
        if (__sentry_tracing_ButtonEventDetailDao != null) {
          __sentry_tracing_ButtonEventDetailDao.setStatus(SpanStatus.INTERNAL_ERROR);
          __sentry_tracing_ButtonEventDetailDao.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      _cursor.close();
      if (__sentry_tracing_ButtonEventDetailDao != null) {
        __sentry_tracing_ButtonEventDetailDao.finish();
      }
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (__sentry_tracing_ButtonEventDetailDao != null) {
      __sentry_tracing_ButtonEventDetailDao.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }
}
