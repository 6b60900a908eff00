/*
 * Maintains the case template table in Room. insert() adds one entity, clear() runs the shared
 * delete-all statement, and getByActionButtonId() maps the first row for an action button id or
 * returns null. Each call is wrapped in a Sentry "db" child span when Sentry reports a current
 * span. That span is marked OK or INTERNAL_ERROR and finished on every path. Both writes run in
 * explicit transactions that commit only when the statement returns normally.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CaseTemplateEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.TreeMap;

public final class CaseTemplateDao_Impl implements CaseTemplateDao {
  /**
   * The database handle passed to both helpers in the constructor and used by every method.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CaseTemplateEntity> __insertionAdapterOfCaseTemplateEntity;

  /**
   * A statement reused across clear() calls. Each acquire() must be matched by release().
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CaseTemplateDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfCaseTemplateEntity = new CaseTemplateInsertionAdapter(database);
    this.__preparedStmtOfDeleteAll = new DeleteAllCaseTemplatesStatement(database);
  }

  @Override
  public long insert(final CaseTemplateEntity caseTemplateEntity) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    // The span stays null when Sentry has no current span; every span call below checks for that.
    final ISpan __sentry_tracing_CaseTemplateDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseTemplateDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCaseTemplateEntity.insertAndReturnId(caseTemplateEntity);
      // Runs only after the insert returned normally. The endTransaction() call in the finally block runs on
      // every path.
      __db.setTransactionSuccessful();
      if (__sentry_tracing_CaseTemplateDao != null) {
        __sentry_tracing_CaseTemplateDao.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (java.lang.Exception e) {
      // The exception is recorded on the span and rethrown. endTransaction() then rolls back,
      // because no success mark was set.
      if (__sentry_tracing_CaseTemplateDao != null) {
        __sentry_tracing_CaseTemplateDao.setStatus(SpanStatus.INTERNAL_ERROR);
        __sentry_tracing_CaseTemplateDao.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (__sentry_tracing_CaseTemplateDao != null) {
        __sentry_tracing_CaseTemplateDao.finish();
      }
    }
  }

  @Override
  public void clear() {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    final ISpan __sentry_tracing_CaseTemplateDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseTemplateDao") : null;
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after endTransaction(), so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned by executeUpdateDelete() is discarded, so callers learn
      // nothing about how many rows were removed.
      _stmt.executeUpdateDelete();
      // Reached only when executeUpdateDelete() returned without throwing.
      __db.setTransactionSuccessful();
      if (__sentry_tracing_CaseTemplateDao != null) {
        __sentry_tracing_CaseTemplateDao.setStatus(SpanStatus.OK);
      }
    } catch (java.lang.Exception e) {
      // The exception is recorded and rethrown, and the finally block then rolls the delete back.
      if (__sentry_tracing_CaseTemplateDao != null) {
        __sentry_tracing_CaseTemplateDao.setStatus(SpanStatus.INTERNAL_ERROR);
        __sentry_tracing_CaseTemplateDao.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (__sentry_tracing_CaseTemplateDao != null) {
        __sentry_tracing_CaseTemplateDao.finish();
      }
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public CaseTemplateEntity getByActionButtonId(final long actionButtonId) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    final ISpan __sentry_tracing_CaseTemplateDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseTemplateDao") : null;
    // touches RoomSQLiteQuery's shared query pool before acquiring
    final TreeMap _queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * FROM caseTemplates WHERE actionButtonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The one placeholder takes the action button id at index 1.
    _statement.bindLong(_argIndex, actionButtonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final CaseTemplateEntity _result;
    try {
      try {
        // Columns are found by name because the query selects *. A missing column throws, and the
        // throw is recorded on the span and then cleaned up by the outer catch.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfActionButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionButtonId");
        final int _cursorIndexOfCaseTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseTemplateId");
        final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
        final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        // Only the first matching row is mapped; an empty result gives null.
        if (_cursor.moveToFirst()) {
          _result = new CaseTemplateEntity();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _result.setId(_tmpId);
          final long _tmpActionButtonId;
          // id and actionButtonId are primitive longs read without null checks. The five string
          // columns become null when they hold SQL NULL.
          _tmpActionButtonId = _cursor.getLong(_cursorIndexOfActionButtonId);
          _result.setActionButtonId(_tmpActionButtonId);
          final String _tmpCaseTemplateId;
          if (_cursor.isNull(_cursorIndexOfCaseTemplateId)) {
            _tmpCaseTemplateId = null;
          } else {
            _tmpCaseTemplateId = _cursor.getString(_cursorIndexOfCaseTemplateId);
          }
          _result.setCaseTemplateId(_tmpCaseTemplateId);
          final String _tmpGuid;
          if (_cursor.isNull(_cursorIndexOfGuid)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
          }
          _result.setGuid(_tmpGuid);
          final String _tmpRevision;
          if (_cursor.isNull(_cursorIndexOfRevision)) {
            _tmpRevision = null;
          } else {
            _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
          }
          _result.setRevision(_tmpRevision);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _result.setName(_tmpName);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
        } else {
          _result = null;
        }
      } catch (java.lang.Exception e) {
        if (__sentry_tracing_CaseTemplateDao != null) {
          __sentry_tracing_CaseTemplateDao.setStatus(SpanStatus.INTERNAL_ERROR);
          __sentry_tracing_CaseTemplateDao.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Failure cleanup matches the success path: cursor closed, span finished, release() called, then
      // the throwable rethrown.
      _cursor.close();
      if (__sentry_tracing_CaseTemplateDao != null) {
        __sentry_tracing_CaseTemplateDao.finish();
      }
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (__sentry_tracing_CaseTemplateDao != null) {
      // On success the span finishes with OK before the pooled query is released.
      __sentry_tracing_CaseTemplateDao.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }
}
