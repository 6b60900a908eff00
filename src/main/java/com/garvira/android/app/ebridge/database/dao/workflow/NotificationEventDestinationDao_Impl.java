/*
 * Persists notificationEventDestinations rows, each linking a notification event detail id to a
 * device id, and lists them per detail. The constructor prepares one insertion adapter, which
 * insert() runs inside a transaction on the shared __db handle. get() runs a one-parameter query
 * and maps every resulting row onto a new NotificationEventDestination.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDestination;

import java.util.ArrayList;
import java.util.List;

public final class NotificationEventDestinationDao_Impl implements NotificationEventDestinationDao {
  private final f __db;

  private final c_2<NotificationEventDestination> __insertionAdapterOfNotificationEventDestination;

  public NotificationEventDestinationDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEventDestination = new c_2<NotificationEventDestination>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so unsaved entities get their key from the database.
        // A nonzero id is written as given, and OR REPLACE lets it overwrite a conflicting row.
        return "INSERT OR REPLACE INTO `notificationEventDestinations`(`id`,`notificationEventDetailId`,`deviceId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, NotificationEventDestination value) {
        // The id is bound at position 1 and the two foreign values at 2 and 3, in the order of the
        // column list. Those two are boxed and bound as NULL when absent, because unboxing a null
        // into bindLong would throw NullPointerException.
        stmt.bindLong(1, value.getId());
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
  public long insert(final NotificationEventDestination destination) {
    // setTransactionSuccessful runs only after the insert returns. If the insert fails, the
    // finally block ends the transaction without that mark.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfNotificationEventDestination.insertAndReturnId(destination);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotificationEventDestination> get(final long notificationEventDetailId) {
    final String _sql = "SELECT * FROM notificationEventDestinations WHERE notificationEventDetailId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notificationEventDetailId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNotificationEventDetailId = _cursor.getColumnIndexOrThrow("notificationEventDetailId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      // Sized from the row count, so the list does not grow while it is filled. With no matching
      // rows it is returned empty, not null.
      final List<NotificationEventDestination> _result = new ArrayList<NotificationEventDestination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEventDestination _item;
        _item = new NotificationEventDestination();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpNotificationEventDetailId;
        if (_cursor.isNull(_cursorIndexOfNotificationEventDetailId)) {
          _tmpNotificationEventDetailId = null;
        } else {
          _tmpNotificationEventDetailId = _cursor.getLong(_cursorIndexOfNotificationEventDetailId);
        }
        _item.setNotificationEventDetailId(_tmpNotificationEventDetailId);
        final Integer _tmpDeviceId;
        // Both nullable columns are checked with isNull, so a SQL NULL stays null in the entity
        // instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are released in finally, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
