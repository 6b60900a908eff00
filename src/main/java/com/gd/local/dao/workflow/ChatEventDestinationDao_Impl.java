/*
 * Reads and writes rows of the chatEventDestinations table, each linking a chat event detail id to
 * a device id. insert writes one row through the insertion adapter inside a transaction, and
 * getAllByEventId maps every row with a given chatEventDetailId into a new list. Both methods
 * share the database handle. Each opens a Sentry child span when a span is active, marks it OK or
 * INTERNAL_ERROR, and finishes it in finally.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.model.entity.workflow.ChatEventDestination;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class ChatEventDestinationDao_Impl implements ChatEventDestinationDao {
  public final RoomDatabase __db;

  /**
   * Built once in the constructor around the same database handle and reused by every insert call.
   */
  public final EntityInsertionAdapter<ChatEventDestination> __insertionAdapterOfChatEventDestination;

  public ChatEventDestinationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEventDestination = new ChatEventDestinationInsertionAdapter(__db);
  }

  @Override
  public long insert(final ChatEventDestination data) {
    // When no span is active the child span stays null, and each later span call is skipped by its
    // null check.
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDestinationDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful marks the single insert for commit. If insertAndReturnId throws,
    // endTransaction in finally rolls it back, and the exception is rethrown after the span
    // records it.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfChatEventDestination.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public ArrayList<ChatEventDestination> getAllByEventId(final long eventId) {
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDestinationDao");
    } else {
      _span = null;
    }
    // eventId is matched against chatEventDetailId, so the result is every destination of one chat
    // event detail, in no stated order.
    final String _sql = "SELECT * FROM chatEventDestinations WHERE chatEventDetailId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, so a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatEventDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatEventDetailId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      // Sized by the row count; no matching row gives an empty list, never null.
      final ArrayList<ChatEventDestination> _result = new ArrayList<ChatEventDestination>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEventDestination _item;
        _item = new ChatEventDestination();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpChatEventDetailId;
        // Nullable columns are checked with isNull so that a NULL reaches the entity as null
        // rather than as a number.
        if (_cursor.isNull(_cursorIndexOfChatEventDetailId)) {
          _tmpChatEventDetailId = null;
        } else {
          _tmpChatEventDetailId = _cursor.getLong(_cursorIndexOfChatEventDetailId);
        }
        _item.setChatEventDetailId(_tmpChatEventDetailId);
        final Integer _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        _result.add(_item);
      }
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      // The cursor is closed and the pooled query released in finally, on both the return path and
      // the throw path.
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }
}
