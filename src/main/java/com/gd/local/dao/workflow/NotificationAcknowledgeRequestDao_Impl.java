/*
 * Persists notification acknowledgement requests through Room: it inserts, updates and deletes by
 * entity, deletes in bulk by name, and looks a request up by name and case id. Each method opens a
 * child Sentry "db" span only when a span is active, marks it OK or INTERNAL_ERROR with the
 * exception, and finishes it in finally. Each write runs in a transaction on the shared database
 * and is committed only if setTransactionSuccessful was reached. The name-based delete reuses one
 * shared prepared statement that must be acquired and released around each call, while the lookup
 * takes a pooled query and releases it after closing the cursor.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.NotificationAcknowledgeRequest;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

public final class NotificationAcknowledgeRequestDao_Impl implements NotificationAcknowledgeRequestDao {
  /**
   * Database handle that every method uses for its transactions and queries.
   */
  public final RoomDatabase __db;

  /**
   * Writes one row and returns its row id; used by insert.
   */
  public final EntityInsertionAdapter<NotificationAcknowledgeRequest> __insertionAdapterOfNotificationAcknowledgeRequest;

  /**
   * Deletes the row whose primary key matches the given entity and reports how many rows were
   * removed; used by delete.
   */
  public final EntityDeletionOrUpdateAdapter<NotificationAcknowledgeRequest> __deletionAdapterOfNotificationAcknowledgeRequest;

  /**
   * Rewrites the row whose primary key matches the given entity; used by update.
   */
  public final EntityDeletionOrUpdateAdapter<NotificationAcknowledgeRequest> __updateAdapterOfNotificationAcknowledgeRequest;

  /**
   * One compiled statement shared across calls; acquire hands it out and release makes it
   * available again, so each acquire needs a matching release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  /**
   * All four helpers are bound to the same database that runs the transactions below.
   */
  public NotificationAcknowledgeRequestDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationAcknowledgeRequest = new NotificationAcknowledgeRequestInsertionAdapter(__db);
    this.__deletionAdapterOfNotificationAcknowledgeRequest = new NotificationAcknowledgeRequestDeletionAdapter(__db);
    this.__updateAdapterOfNotificationAcknowledgeRequest = new NotificationAcknowledgeRequestUpdateAdapter(__db);
    this.__preparedStmtOfDeleteByName = new DeleteNotificationAcknowledgeRequestsByNameStatement(__db);
  }

  // Deletes every request with the given name and returns the number of removed rows
  @Override
  public int countByReference(final String name) {
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and given back in finally,
    // whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    // A null name is bound as SQL NULL rather than passed to bindString.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    this.__db.beginTransaction();
    final int _result;
    try {
      _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      // Commits the delete when marked successful, otherwise rolls it back.
      this.__db.endTransaction();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
      __preparedStmtOfDeleteByName.release(_stmt);
    }
    // Reached only when the try block completed, so _result is always assigned by this point.
    return _result;
  }

  @Override
  public long insert(final NotificationAcknowledgeRequest notifications) {
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Yields the SQLite row id of the new row.
      final long _result = __insertionAdapterOfNotificationAcknowledgeRequest.insertAndReturnId(notifications);
      // Reached only if the insert did not throw; without this mark, endTransaction rolls the
      // insert back.
      this.__db.setTransactionSuccessful();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      this.__db.endTransaction();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
    }
  }

  @Override
  public NotificationAcknowledgeRequest getByEventAndReference(final long caseId,
      final String name) {
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    final String _sql = "SELECT * FROM notificationAcknowledgeRequest WHERE name = ? AND caseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // name fills the first placeholder and caseId the second, following the order in the SQL
    // rather than the parameter order.
    _statement.bindString(_argIndex, name);
    _argIndex = 2;
    _statement.bindLong(_argIndex, caseId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are resolved by name, because SELECT * leaves their positions to the table; a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimeToAcknowledge = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToAcknowledge");
      final int _cursorIndexOfRequestedDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "requestedDeviceIds");
      final int _cursorIndexOfAcknowledgeRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledgeRequest");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workerUuid");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final NotificationAcknowledgeRequest _result;
      // Only the first matching row is mapped; null is returned when no row has both that name and
      // caseId.
      if (_cursor.moveToFirst()) {
        _result = new NotificationAcknowledgeRequest();
        final long _tmpId;
        // id, caseId, timeToAcknowledge and createdAt are read as primitive longs with no NULL
        // check, while name, requestedDeviceIds, acknowledgeRequest and workerUuid keep NULL as
        // null.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _result.setCaseId(_tmpCaseId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final long _tmpTimeToAcknowledge;
        _tmpTimeToAcknowledge = _cursor.getLong(_cursorIndexOfTimeToAcknowledge);
        _result.setTimeToAcknowledge(_tmpTimeToAcknowledge);
        final String _tmpRequestedDeviceIds;
        if (_cursor.isNull(_cursorIndexOfRequestedDeviceIds)) {
          _tmpRequestedDeviceIds = null;
        } else {
          _tmpRequestedDeviceIds = _cursor.getString(_cursorIndexOfRequestedDeviceIds);
        }
        _result.setRequestedDeviceIds(_tmpRequestedDeviceIds);
        final byte[] _tmpAcknowledgeRequest;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeRequest)) {
          _tmpAcknowledgeRequest = null;
        } else {
          // acknowledgeRequest is stored as a blob and handed to the entity as a raw byte array.
          _tmpAcknowledgeRequest = _cursor.getBlob(_cursorIndexOfAcknowledgeRequest);
        }
        _result.setAcknowledgeRequest(_tmpAcknowledgeRequest);
        final String _tmpWorkerUuid;
        if (_cursor.isNull(_cursorIndexOfWorkerUuid)) {
          _tmpWorkerUuid = null;
        } else {
          _tmpWorkerUuid = _cursor.getString(_cursorIndexOfWorkerUuid);
        }
        _result.setWorkerUuid(_tmpWorkerUuid);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        _result = null;
      }
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      // Cleanup runs even when mapping throws: the cursor is closed, the span finished and the
      // pooled query released.
      _cursor.close();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public void update(final NotificationAcknowledgeRequest notifications) {
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The affected-row count that handle returns is dropped, so an entity with no stored row
      // updates nothing and raises no error.
      __updateAdapterOfNotificationAcknowledgeRequest.handle(notifications);
      this.__db.setTransactionSuccessful();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      this.__db.endTransaction();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
    }
  }

  @Override
  public int delete(final NotificationAcknowledgeRequest notification) {
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.NotificationAcknowledgeRequestDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // _total counts the removed rows: 1 when the entity's key is stored, 0 when it is not.
      final int _total = __deletionAdapterOfNotificationAcknowledgeRequest.handle(notification);
      this.__db.setTransactionSuccessful();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
      return _total;
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      // Commits when setTransactionSuccessful ran, otherwise rolls back; the span is closed
      // afterwards.
      this.__db.endTransaction();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
    }
  }
}
