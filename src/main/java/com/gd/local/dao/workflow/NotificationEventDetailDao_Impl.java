/*
 * Persists notification event details, one row per case event holding its text, control, sound,
 * critical-alert flag and acknowledge request. It looks rows up either by case event id or by
 * acknowledge request joined against caseEvents. insert writes through a shared insertion adapter
 * inside a transaction, and both lookups return a single entity or null. Every call runs under a
 * Sentry child span of the current span when one exists, set to OK on success or INTERNAL_ERROR
 * with the exception on failure. Each lookup closes its cursor, finishes the span and releases the
 * pooled query on both the success and error paths.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.local.Database;
import com.gd.model.entity.workflow.NotificationEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

@SuppressWarnings("unchecked")
public final class NotificationEventDetailDao_Impl implements NotificationEventDetailDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NotificationEventDetail> __insertionAdapterOfNotificationEventDetail;

  /**
   * Takes the app's Database, which is stored as the RoomDatabase used by the adapter and by every
   * query.
   */
  public NotificationEventDetailDao_Impl(Database __db) {
    this.__db = __db;
    // Shared by all inserts; bind must fill the seven placeholders in the exact column order
    // written in createQuery.
    this.__insertionAdapterOfNotificationEventDetail = new EntityInsertionAdapter<NotificationEventDetail>(__db) {
      @Override
      public final String createQuery() {
        // nullif turns an id of 0 into NULL, so it is never stored as key 0; OR REPLACE swaps out
        // any row that collides on a unique key.
        return "INSERT OR REPLACE INTO `notificationEventDetails` (`id`,`caseEventId`,`text`,`controlName`,`soundName`,`isCriticalAlert`,`acknowledgeRequest`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement stmt, NotificationEventDetail value) {
        // id is a primitive and is always bound; each nullable field below binds SQL NULL when it
        // is absent.
        stmt.bindLong(1, value.getId());
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getControlName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getControlName());
        }
        if (value.getSoundName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSoundName());
        }
        final int _tmp;
        // The flag is stored as 1 or 0; both readers map any nonzero value back to true.
        _tmp = value.isCriticalAlert() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getAcknowledgeRequest() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAcknowledgeRequest());
        }
      }
    };
  }

  @Override
  public long insert(final NotificationEventDetail entity) {
    final ISpan _sentry_physicalSpan = Sentry.getSpan();
    final ISpan _sentry_tracingSpan;
    if (_sentry_physicalSpan != null) {
      _sentry_tracingSpan = _sentry_physicalSpan.startChild("db", "com.gd.local.dao.workflow.NotificationEventDetailDao");
    } else {
      _sentry_tracingSpan = null;
    }
    // Fails fast if this blocking call is made within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row.
      long _result = __insertionAdapterOfNotificationEventDetail.insertAndReturnId(entity);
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
      // Ends the transaction on every path; if setTransactionSuccessful did not run, the insert is
      // rolled back.
      __db.endTransaction();
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.finish();
      }
    }
  }

  @Override
  public NotificationEventDetail getByCaseEventId(final long caseEventId) {
    final ISpan _sentry_physicalSpan = Sentry.getSpan();
    final ISpan _sentry_tracingSpan;
    if (_sentry_physicalSpan != null) {
      _sentry_tracingSpan = _sentry_physicalSpan.startChild("db", "com.gd.local.dao.workflow.NotificationEventDetailDao");
    } else {
      _sentry_tracingSpan = null;
    }
    // There is no ORDER BY, so if several rows share a caseEventId, only the first row the
    // database returns is used.
    final String _sql = "SELECT * FROM notificationEventDetails WHERE caseEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final NotificationEventDetail _result;
    try {
      try {
      // Columns are found by name, so the column order of SELECT * does not matter here; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfControlName = CursorUtil.getColumnIndexOrThrow(_cursor, "controlName");
      final int _cursorIndexOfSoundName = CursorUtil.getColumnIndexOrThrow(_cursor, "soundName");
      final int _cursorIndexOfIsCriticalAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "isCriticalAlert");
      final int _cursorIndexOfAcknowledgeRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledgeRequest");
      // When no row matches, the result is null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new NotificationEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _result.setText(_tmpText);
        final String _tmpControlName;
        if (_cursor.isNull(_cursorIndexOfControlName)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        }
        _result.setControlName(_tmpControlName);
        final String _tmpSoundName;
        if (_cursor.isNull(_cursorIndexOfSoundName)) {
          _tmpSoundName = null;
        } else {
          _tmpSoundName = _cursor.getString(_cursorIndexOfSoundName);
        }
        _result.setSoundName(_tmpSoundName);
        final boolean _tmpIsCriticalAlert;
        final int _tmp;
        // Read as an int and turned into a boolean: 0 is false, any other value is true.
        _tmp = _cursor.getInt(_cursorIndexOfIsCriticalAlert);
        _tmpIsCriticalAlert = _tmp != 0;
        _result.setCriticalAlert(_tmpIsCriticalAlert);
        final String _tmpAcknowledgeRequest;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeRequest)) {
          _tmpAcknowledgeRequest = null;
        } else {
          _tmpAcknowledgeRequest = _cursor.getString(_cursorIndexOfAcknowledgeRequest);
        }
        _result.setAcknowledgeRequest(_tmpAcknowledgeRequest);
      } else {
        _result = null;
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
      // Closes the cursor, finishes the span and returns the query to its pool before rethrowing.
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

  @Override
  public NotificationEventDetail getByAcknowledgeRequest(final int eventSubTypeId, final long serverCaseId,
      final String requestId) {
    final ISpan _sentry_physicalSpan = Sentry.getSpan();
    final ISpan _sentry_tracingSpan;
    if (_sentry_physicalSpan != null) {
      _sentry_tracingSpan = _sentry_physicalSpan.startChild("db", "com.gd.local.dao.workflow.NotificationEventDetailDao");
    } else {
      _sentry_tracingSpan = null;
    }
    // Joins each detail to its case event and keeps the one with the highest serverEventId among
    // rows that match the request id, case and subtype; for example, matches with serverEventId 7
    // and 9 yield the detail of event 9.
    final String _sql = "SELECT ned.id, ned.caseEventId, ned.text, ned.controlName, ned.soundName"
            + ", ned.acknowledgeRequest, ned.isCriticalAlert"
            + " FROM notificationEventDetails as ned INNER JOIN caseEvents as ce"
            + " ON ned.caseEventId = ce.id WHERE ned.acknowledgeRequest = ? AND ce.serverCaseId = ? AND ce.subTypeId = ?"
            + " ORDER BY ce.serverEventId DESC LIMIT 1";
    // Placeholders are bound in SQL order, not parameter order: requestId first, then
    // serverCaseId, then eventSubTypeId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, requestId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, eventSubTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final NotificationEventDetail _result;
    try {
      try {
      // Columns are read by position, so indexes 0 to 6 must follow the SELECT list, where
      // acknowledgeRequest comes before isCriticalAlert.
      if(_cursor.moveToFirst()) {
        _result = new NotificationEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(1)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(1);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpText;
        if (_cursor.isNull(2)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(2);
        }
        _result.setText(_tmpText);
        final String _tmpControlName;
        if (_cursor.isNull(3)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(3);
        }
        _result.setControlName(_tmpControlName);
        final String _tmpSoundName;
        if (_cursor.isNull(4)) {
          _tmpSoundName = null;
        } else {
          _tmpSoundName = _cursor.getString(4);
        }
        _result.setSoundName(_tmpSoundName);
        final String _tmpAcknowledgeRequest;
        if (_cursor.isNull(5)) {
          _tmpAcknowledgeRequest = null;
        } else {
          _tmpAcknowledgeRequest = _cursor.getString(5);
        }
        _result.setAcknowledgeRequest(_tmpAcknowledgeRequest);
        final boolean _tmpIsCriticalAlert;
        final int _tmp;
        _tmp = _cursor.getInt(6);
        _tmpIsCriticalAlert = _tmp != 0;
        _result.setCriticalAlert(_tmpIsCriticalAlert);
      } else {
        // When nothing matches, the method returns null.
        _result = null;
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
      _cursor.close();
      if (_sentry_tracingSpan != null) {
        _sentry_tracingSpan.finish();
      }
      _statement.release();
      throw e;
    }
    _cursor.close();
    // On the success path the cursor is closed, the span is marked OK and the query is released.
    if (_sentry_tracingSpan != null) {
      _sentry_tracingSpan.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }
}
