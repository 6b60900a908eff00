/*
 * Writes video call event details into videoCallEventDetails, tying a case event to its audio-only
 * setting and meeting id. Its one insert runs in a transaction through a shared insertion adapter.
 * It is traced as a Sentry child span of the current span when one exists, marked OK or
 * INTERNAL_ERROR.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.local.Database;
import com.gd.model.entity.workflow.VideoCallEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

@SuppressWarnings("unchecked")
public final class VideoCallEventDetailDao_Impl implements VideoCallEventDetailDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoCallEventDetail> __insertionAdapterOfVideoCallEventDetail;

  public VideoCallEventDetailDao_Impl(Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoCallEventDetail = new EntityInsertionAdapter<VideoCallEventDetail>(__db) {
      @Override
      public final String createQuery() {
        // nullif turns an id of 0 into NULL; OR REPLACE replaces any row that clashes on a unique
        // key.
        return "INSERT OR REPLACE INTO `videoCallEventDetails` (`id`,`caseEventId`,`audioOnly`,`meetingId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement stmt, VideoCallEventDetail value) {
        stmt.bindLong(1, value.getId());
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        // The value of isAudioOnly() is bound as is, with no mapping to 0 or 1 in this method.
        stmt.bindLong(3, value.isAudioOnly());
        if (value.getMeetingId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMeetingId());
        }
      }
    };
  }

  @Override
  public long insert(final VideoCallEventDetail entity) {
    final ISpan _sentry_physicalSpan = Sentry.getSpan();
    final ISpan _sentry_tracingSpan;
    if (_sentry_physicalSpan != null) {
      _sentry_tracingSpan = _sentry_physicalSpan.startChild("db", "com.gd.local.dao.workflow.VideoCallEventDetailDao");
    } else {
      _sentry_tracingSpan = null;
    }
    // Fails fast when this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row.
      long _result = __insertionAdapterOfVideoCallEventDetail.insertAndReturnId(entity);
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
      // Runs on every path; if setTransactionSuccessful was skipped, the insert is rolled back.
      __db.endTransaction();
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.finish();
      }
    }
  }
}
