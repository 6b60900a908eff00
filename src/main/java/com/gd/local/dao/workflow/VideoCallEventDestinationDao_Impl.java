/*
 * Writes video call event destinations into videoCallEventDestinations, each linking a video call
 * event detail id to a device id. The single insert runs inside a transaction through a shared
 * insertion adapter. It is traced as a Sentry child span of the current span when one is active,
 * marked OK or INTERNAL_ERROR.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.VideoCallEventDestination;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

@SuppressWarnings("unchecked")
public final class VideoCallEventDestinationDao_Impl implements VideoCallEventDestinationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoCallEventDestination> __insertionAdapterOfVideoCallEventDestination;

  public VideoCallEventDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoCallEventDestination = new EntityInsertionAdapter<VideoCallEventDestination>(__db) {
      @Override
      public final String createQuery() {
        // nullif stores an id of 0 as NULL instead of as key 0; OR REPLACE replaces any row that
        // clashes on a unique key.
        return "INSERT OR REPLACE INTO `videoCallEventDestinations` (`id`,`videoCallEventDetailId`,`deviceId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement stmt, VideoCallEventDestination value) {
        stmt.bindLong(1, value.getId());
        // An absent id is bound as SQL NULL, not 0.
        if (value.getVideoCallEventDetailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVideoCallEventDetailId());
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
  public long insert(final VideoCallEventDestination entity) {
    final ISpan _sentry_physicalSpan = Sentry.getSpan();
    final ISpan _sentry_tracingSpan;
    if (_sentry_physicalSpan != null) {
      _sentry_tracingSpan = _sentry_physicalSpan.startChild("db", "com.gd.local.dao.workflow.VideoCallEventDestinationDao");
    } else {
      _sentry_tracingSpan = null;
    }
    // Fails fast when this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row.
      long _result = __insertionAdapterOfVideoCallEventDestination.insertAndReturnId(entity);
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
      // Always ends the transaction; when an exception skipped setTransactionSuccessful, the
      // insert is rolled back.
      __db.endTransaction();
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.finish();
      }
    }
  }
}
