/*
 * Inserts and looks up case template content rows in Room, tracing each call as a Sentry "db"
 * child span when Sentry reports a current span. insert() runs the insertion adapter inside a
 * transaction that is committed only if the insert returns normally. Both lookups follow the same
 * steps: acquire a pooled query, bind, find the column indexes by name, then map the first row or
 * return null. Each lookup closes its cursor, finishes its span and releases its query on both the
 * success and the failure path.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.local.Database;
import com.gd.model.entity.workflow.CaseTemplateContent;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.TreeMap;

public final class CaseTemplateContentDao_Impl implements CaseTemplateContentDao {
  /**
   * The database handle shared by all three methods; it is assigned once in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * An adapter created over the same database and used only by insert().
   */
  public final EntityInsertionAdapter<CaseTemplateContent> __insertionAdapterOfCaseTemplateContent;

  public CaseTemplateContentDao_Impl(Database database) {
    this.__db = database;
    this.__insertionAdapterOfCaseTemplateContent = new CaseTemplateContentInsertionAdapter(database);
  }

  @Override
  public long insert(final CaseTemplateContent caseTemplateContent) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    // The span stays null when there is no current span, so every span call below is null-checked.
    final ISpan __sentry_tracing_CaseTemplateContentDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseTemplateContentDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCaseTemplateContent.insertAndReturnId(caseTemplateContent);
      // Reached only if the insert returned without throwing. The endTransaction() call in the finally block
      // runs either way.
      __db.setTransactionSuccessful();
      if (__sentry_tracing_CaseTemplateContentDao != null) {
        __sentry_tracing_CaseTemplateContentDao.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (java.lang.Exception e) {
      // The failure is recorded on the span and rethrown. Because setTransactionSuccessful() was
      // skipped, endTransaction() rolls the insert back.
      if (__sentry_tracing_CaseTemplateContentDao != null) {
        __sentry_tracing_CaseTemplateContentDao.setStatus(SpanStatus.INTERNAL_ERROR);
        __sentry_tracing_CaseTemplateContentDao.setThrowable(e);
      }
      throw e;
    } finally {
      // Finishing the span after endTransaction() keeps that call inside the measured time.
      __db.endTransaction();
      if (__sentry_tracing_CaseTemplateContentDao != null) {
        __sentry_tracing_CaseTemplateContentDao.finish();
      }
    }
  }

  @Override
  public CaseTemplateContent getByTemplateId(final long caseTemplateContentId) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    final ISpan __sentry_tracing_CaseTemplateContentDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseTemplateContentDao") : null;
    // touches RoomSQLiteQuery's shared query pool before acquiring
    final TreeMap _queryPool = RoomSQLiteQuery.queryPool;
    // The filter is on the id column, so the argument is matched against the row's own id.
    final String _sql = "SELECT * FROM caseTemplateContents WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseTemplateContentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final CaseTemplateContent _result;
    try {
      try {
        // A SELECT * result is read by column name. If any of the four columns is absent,
        // getColumnIndexOrThrow throws and both catch blocks run.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
        final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        // Only the first row is mapped; an empty result gives null.
        if (_cursor.moveToFirst()) {
          _result = new CaseTemplateContent();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpGuid;
          // guid and revision are read with getString and no null check. json, by contrast,
          // becomes null when the column holds SQL NULL.
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
          _result.setGuid(_tmpGuid);
          final String _tmpRevision;
          _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
          _result.setRevision(_tmpRevision);
          final byte[] _tmpJson;
          if (_cursor.isNull(_cursorIndexOfJson)) {
            _tmpJson = null;
          } else {
            // The json column is read as raw bytes; no decoding happens here.
            _tmpJson = _cursor.getBlob(_cursorIndexOfJson);
          }
          _result.setJson(_tmpJson);
        } else {
          _result = null;
        }
      } catch (java.lang.Exception e) {
        if (__sentry_tracing_CaseTemplateContentDao != null) {
          __sentry_tracing_CaseTemplateContentDao.setStatus(SpanStatus.INTERNAL_ERROR);
          __sentry_tracing_CaseTemplateContentDao.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Failure cleanup matches the success path: cursor closed, span finished, release() called, then
      // the throwable rethrown.
      _cursor.close();
      if (__sentry_tracing_CaseTemplateContentDao != null) {
        __sentry_tracing_CaseTemplateContentDao.finish();
      }
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (__sentry_tracing_CaseTemplateContentDao != null) {
      __sentry_tracing_CaseTemplateContentDao.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  @Override
  public CaseTemplateContent getByIdAndGuid(final int revision, final String guid) {
    final ISpan __sentry_tracingSpan = Sentry.getSpan();
    final ISpan __sentry_tracing_CaseTemplateContentDao = __sentry_tracingSpan != null ? __sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseTemplateContentDao") : null;
    // touches RoomSQLiteQuery's shared query pool before acquiring
    final TreeMap _queryPool = RoomSQLiteQuery.queryPool;
    // The query filters on guid and revision. Its placeholder order is the reverse of the method's
    // parameter order (revision, guid).
    final String _sql = "SELECT * FROM caseTemplateContents WHERE guid = ? AND revision = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // guid takes index 1 and revision index 2, following the ? order in the SQL. Unlike buttonName
    // in getLatest, guid has no null branch.
    _statement.bindString(_argIndex, guid);
    _argIndex = 2;
    // bindLong widens the int revision to long, while the mapping below reads the revision column
    // back as a String.
    _statement.bindLong(_argIndex, revision);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final CaseTemplateContent _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
        final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        // Same mapping as getByTemplateId: null when there is no match, otherwise the first row
        // only.
        if (_cursor.moveToFirst()) {
          _result = new CaseTemplateContent();
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpGuid;
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
          _result.setGuid(_tmpGuid);
          final String _tmpRevision;
          _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
          _result.setRevision(_tmpRevision);
          final byte[] _tmpJson;
          if (_cursor.isNull(_cursorIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _cursor.getBlob(_cursorIndexOfJson);
          }
          _result.setJson(_tmpJson);
        } else {
          _result = null;
        }
      } catch (java.lang.Exception e) {
        if (__sentry_tracing_CaseTemplateContentDao != null) {
          __sentry_tracing_CaseTemplateContentDao.setStatus(SpanStatus.INTERNAL_ERROR);
          __sentry_tracing_CaseTemplateContentDao.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      _cursor.close();
      if (__sentry_tracing_CaseTemplateContentDao != null) {
        __sentry_tracing_CaseTemplateContentDao.finish();
      }
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (__sentry_tracing_CaseTemplateContentDao != null) {
      // On success the span finishes with OK. The failure path above calls finish() after the
      // inner catch has already set INTERNAL_ERROR.
      __sentry_tracing_CaseTemplateContentDao.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }
}
