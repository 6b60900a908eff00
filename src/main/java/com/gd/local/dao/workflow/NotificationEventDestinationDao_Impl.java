/*
 * Stores and reads the destination rows of notification events in the
 * notificationEventDestinations table, each row tying a notification event detail id to a device
 * id. Inserts go through one shared insertion adapter inside a transaction, and reads build
 * entities from a cursor one column at a time. Each call runs under a Sentry child span of the
 * current span when one exists, marked OK or INTERNAL_ERROR. Each read path closes the cursor,
 * finishes the span and releases the pooled query before it returns or rethrows.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.NotificationEventDestination;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class NotificationEventDestinationDao_Impl implements NotificationEventDestinationDao {
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by every insert; its statement text comes from
   * createQuery, and bind fills the values in column order.
   */
  public final EntityInsertionAdapter<NotificationEventDestination> __insertionAdapterOfNotificationEventDestination;

  public NotificationEventDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEventDestination = new EntityInsertionAdapter<NotificationEventDestination>(__db) {
      @Override
      public final String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved entity is never stored under key 0; OR
        // REPLACE deletes any row that clashes on a unique key before writing the new one.
        return "INSERT OR REPLACE INTO `notificationEventDestinations` (`id`,`notificationEventDetailId`,`deviceId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement stmt, NotificationEventDestination value) {
        stmt.bindLong(1, value.getId());
        // A missing foreign id is bound as SQL NULL rather than 0, so on read an absent detail or
        // device can be told apart from one with id 0.
        if (value.getNotificationEventDetailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getNotificationEventDetailId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDeviceId());
        }
      }
    };
  }

  @Override
  public long insert(final NotificationEventDestination entity) {
    // The child span is opened only when a Sentry span is active for this call; otherwise every
    // later span check does nothing.
    final ISpan _sentry_physicalSpan = Sentry.getSpan();
    final ISpan _sentry_tracingSpan;
    if (_sentry_physicalSpan != null) {
      _sentry_tracingSpan = _sentry_physicalSpan.startChild("db", "com.gd.local.dao.workflow.NotificationEventDestinationDao");
    } else {
      _sentry_tracingSpan = null;
    }
    // Fails fast when this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; for a new entity with id 0 this is the key the
      // database chose.
      long _result = __insertionAdapterOfNotificationEventDestination.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    }
    catch (Exception e) {
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingSpan.setThrowable(e);
      }
      throw e;
    }
    finally {
      // Runs on success and on failure; if an exception skipped setTransactionSuccessful, ending
      // the transaction rolls the insert back.
      __db.endTransaction();
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.finish();
      }
    }
  }

  @Override
  public ArrayList<NotificationEventDestination> getAllByEventId(final long eventId) {
    final ISpan _sentry_physicalSpan = Sentry.getSpan();
    final ISpan _sentry_tracingSpan;
    if (_sentry_physicalSpan != null) {
      _sentry_tracingSpan = _sentry_physicalSpan.startChild("db", "com.gd.local.dao.workflow.NotificationEventDestinationDao");
    } else {
      _sentry_tracingSpan = null;
    }
    // eventId is compared with notificationEventDetailId, so the caller passes a detail id; for
    // example, 12 returns every destination row whose notificationEventDetailId is 12.
    final String _sql = "SELECT * FROM notificationEventDestinations WHERE notificationEventDetailId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final ArrayList<NotificationEventDestination> _result;
    try {
      try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNotificationEventDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationEventDetailId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      // Sized to the row count; when nothing matches the result is an empty list, never null.
      _result = new ArrayList<NotificationEventDestination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEventDestination _item;
        _item = new NotificationEventDestination();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpNotificationEventDetailId;
        // NULL columns come back as null, not 0, which mirrors how bind writes them.
        if (_cursor.isNull(_cursorIndexOfNotificationEventDetailId)) {
          _tmpNotificationEventDetailId = null;
        } else {
          _tmpNotificationEventDetailId = _cursor.getLong(_cursorIndexOfNotificationEventDetailId);
        }
        _item.setNotificationEventDetailId(_tmpNotificationEventDetailId);
        final Integer _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        _result.add(_item);
      }
      }
      catch (Exception e) {
        if (_sentry_tracingSpan != null) {
          _sentry_tracingSpan.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingSpan.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Cleanup order is cursor, then span, then statement back to its pool; the statement must
      // not be used after release.
      _cursor.close();
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.finish();
      }
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (_sentry_tracingSpan != null) {
      _sentry_tracingSpan.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }
}
