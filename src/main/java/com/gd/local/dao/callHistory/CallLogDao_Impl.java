/*
 * Persists and reads call history rows in the call_log table through Room. Each write opens an
 * optional span, asserts no suspending transaction, binds arguments to a reused statement and
 * executes it. In finally it ends the transaction, finishes the span and hands the statement back,
 * in that order. getHistoryByMeetingId reads matching rows eagerly into a list with the same span
 * handling. getCallLogs only binds a query and wraps it in a paging factory. The insertion adapter
 * and the four shared statements are built once in the constructor, and every call reuses them.
 */
package com.gd.local.dao.callHistory;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.callhistory.CallLog;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

/**
 * Room DAO for call_log. Each write runs one insertion adapter or shared statement between beginTransaction() and
 * endTransaction(). A Sentry "db" child span is opened only when a span is active.
 */
public final class CallLogDao_Impl implements CallLogDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CallLog> __insertionAdapterOfCallLog;
    /**
     * Each shared statement is handed out by acquire(), and the release() in each method's finally
     * block lets the next caller reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByMeetingId;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;
    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public CallLogDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfCallLog = new CallLogInsertionAdapter(roomDatabase);
        this.__preparedStmtOfUpdateStatus = new UpdateCallTypeByMeetingStatement(roomDatabase);
        this.__preparedStmtOfDeleteAll = new DeleteAllCallLogsStatement(roomDatabase);
        this.__preparedStmtOfDeleteOlderThan = new DeleteOldCallLogsStatement(roomDatabase);
        this.__preparedStmtOfDeleteByMeetingId = new DeleteCallLogsByMeetingStatement(roomDatabase);
    }

    @Override
    public final long insert(CallLog callLog) {
        ISpan childSpan;
        long id;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.callHistory.CallLogDao");
        } else {
            childSpan = null;
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The row id is taken before setTransactionSuccessful(); if that call throws, the id
            // is never returned and the row is rolled back.
            id = this.__insertionAdapterOfCallLog.insertAndReturnId(callLog);
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return id;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    @Override
    public final void deleteOlderThan(long createdTime, long userId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.callHistory.CallLogDao");
        } else {
            childSpan = null;
        }
        this.__db.assertNotSuspendingTransaction();
        // Acquired before beginTransaction(), so the statement stays held for the whole
        // transaction and is returned only in finally.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteOlderThan.acquire();
        // The first placeholder receives userId and the second createdTime, the reverse of the
        // parameter order; deleteOlderThan(1000, 7) runs the statement with 7 then 1000.
        statement.bindLong(1, userId);
        statement.bindLong(2, createdTime);
        this.__db.beginTransaction();
        try {
            // The affected row count is discarded, so the method returns normally whether or not
            // any row matched.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            // The statement goes back to its shared owner only after endTransaction() has run.
            this.__preparedStmtOfDeleteOlderThan.release(statement);
        }
    }

    @Override
    public final void updateStatus(int callType, long meetingId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.callHistory.CallLogDao");
        } else {
            childSpan = null;
        }
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfUpdateStatus.acquire();
        // Here the binding follows the parameter order; callType is widened to long, so
        // updateStatus(3, 42) runs the statement with 3 then 42.
        statement.bindLong(1, callType);
        statement.bindLong(2, meetingId);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            this.__preparedStmtOfUpdateStatus.release(statement);
        }
    }

    @Override
    public final void deleteAll() {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.callHistory.CallLogDao");
        } else {
            childSpan = null;
        }
        this.__db.assertNotSuspendingTransaction();
        // No arguments are bound; the statement runs exactly as acquired.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override
    public final void deleteByMeetingId(long meetingId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.callHistory.CallLogDao");
        } else {
            childSpan = null;
        }
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByMeetingId.acquire();
        // The statement has a single placeholder, bound to meetingId.
        statement.bindLong(1, meetingId);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            this.__preparedStmtOfDeleteByMeetingId.release(statement);
        }
    }

    @Override
    public final DataSource.Factory<Integer, CallLog> getCallLogs(long userId) {
        // The query is bound but not released in this method; it is passed to
        // CallLogDataSourceFactory together with this DAO, and no Sentry span is opened here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM call_log WHERE userId = ? GROUP BY meeting_id ORDER BY created_time DESC", 1);
        query.bindLong(1, userId);
        return new CallLogDataSourceFactory(this, query);
    }

    @Override
    public final ArrayList<CallLog> getHistoryByMeetingId(long meetingId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.callHistory.CallLogDao");
        } else {
            childSpan = null;
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM call_log WHERE meeting_id = ?", 1);
        query.bindLong(1, meetingId);
        this.__db.assertNotSuspendingTransaction();
        // Runs at once, and every matching row is read into memory before the method returns,
        // unlike the paged getCallLogs.
        Cursor cursor = DBUtil.query(this.__db, query, false);
        ArrayList<CallLog> callLogs;
        // Errors are recorded on the span first, then the cursor and query are released
        try {
            try {
                // A column missing from the result makes getColumnIndexOrThrow throw, and that
                // exception passes through the span-recording catch below.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int meetingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_id");
                int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
                int callEventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_event_type");
                int callTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_type");
                int viewedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viewed");
                int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
                callLogs = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // No column is checked with isNull; each value goes straight into a primitive
                    // getter and setter.
                    CallLog callLog = new CallLog();
                    callLog.setId(cursor.getLong(idIndex));
                    callLog.setMeetingId(cursor.getLong(meetingIdIndex));
                    callLog.setUserId(cursor.getLong(userIdIndex));
                    callLog.setDeviceId(cursor.getInt(deviceIdIndex));
                    callLog.setCallEventType(cursor.getInt(callEventTypeIndex));
                    callLog.setCallType(cursor.getInt(callTypeIndex));
                    callLog.setViewed(cursor.getInt(viewedIndex));
                    callLog.setCreatedTime(cursor.getLong(createdTimeIndex));
                    callLogs.add(callLog);
                }
            } catch (Exception e) {
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable th) {
            cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            query.release();
            throw th;
        }
        // On success the span gets OK in the finish call itself, and the query is released after
        // the cursor is closed.
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return callLogs;
    }
}
