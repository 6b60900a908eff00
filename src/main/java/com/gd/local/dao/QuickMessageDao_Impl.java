/*
 * Implements quick message storage on the Room database. insert writes one QuickMessage in a
 * transaction and returns its row id, and getByActionButtonId reads back the message tied to a
 * given action button. Both methods open a Sentry child span under the current span, mark it OK or
 * INTERNAL_ERROR, and finish it in finally. Both also assert they are not called inside a
 * suspending transaction. The insert adapter is built once in the constructor and reused.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.local.Database;
import com.gd.model.entity.QuickMessage;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuickMessageDao_Impl implements QuickMessageDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<QuickMessage> insertAdapter;

  // Takes the app's Database and stores it in the RoomDatabase field, so every query and
  // transaction here runs against that instance.
  public QuickMessageDao_Impl(Database __db) {
    this.database = __db;
    this.insertAdapter = new QuickMessageInsertionAdapter(__db);
    // The delete-all statement is created but never kept or used.
    new DeleteAllQuickMessagesStatement(__db);
  }

  @Override
  public long insert(final QuickMessage quickMessage) {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.QuickMessageDao");
    }
    database.assertNotSuspendingTransaction();
    // Even a single insert is wrapped in a transaction: if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    database.beginTransaction();
    try {
      // The id Room reports for the inserted row, returned only after the commit has been marked.
      long _result = insertAdapter.insertAndReturnId(quickMessage);
      database.setTransactionSuccessful();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      database.endTransaction();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
    }
  }

  // Returns the first message whose actionButtonId equals id, or null when none match; with
  // several matches, the row SQLite returns first wins, since no ORDER BY is given.
  @Override
  public QuickMessage getByActionButtonId(final long id) {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.QuickMessageDao");
    }
    final String _sql = "SELECT * FROM quickMessages WHERE actionButtonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is a primitive long, so unlike string arguments it needs no null branch when binding.
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name and a missing
      // column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActionButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionButtonId");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfRequestAcknowledge = CursorUtil.getColumnIndexOrThrow(_cursor, "requestAcknowledge");
      final int _cursorIndexOfEnableTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "enableTracking");
      final QuickMessage _result;
      if (_cursor.moveToFirst()) {
        _result = new QuickMessage();
        final long _tmpId;
        // id and actionButtonId are read as longs without null checks; subject, body, priority,
        // requestAcknowledge and enableTracking are all read as strings, where SQL NULL becomes
        // Java null.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpActionButtonId;
        _tmpActionButtonId = _cursor.getLong(_cursorIndexOfActionButtonId);
        _result.setActionButtonId(_tmpActionButtonId);
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        _result.setSubject(_tmpSubject);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
        final String _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
        }
        _result.setPriority(_tmpPriority);
        final String _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getString(_cursorIndexOfRequestAcknowledge);
        }
        _result.setRequestAcknowledge(_tmpRequestAcknowledge);
        final String _tmpEnableTracking;
        if (_cursor.isNull(_cursorIndexOfEnableTracking)) {
          _tmpEnableTracking = null;
        } else {
          _tmpEnableTracking = _cursor.getString(_cursorIndexOfEnableTracking);
        }
        _result.setEnableTracking(_tmpEnableTracking);
      } else {
        _result = null;
      }
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      // The cursor is closed and the query returned to the pool whether mapping succeeded or
      // threw.
      _cursor.close();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
      _statement.release();
    }
  }
}
