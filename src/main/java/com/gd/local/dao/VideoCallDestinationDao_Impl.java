/*
 * Stores and reads the destinations of a video call in the Room table videoCallDestinations.
 * insert adds one row inside a write transaction and returns its row id. getAllByCallId runs one
 * bound SELECT and maps each row into a new VideoCallDestination. Both methods record their work
 * as a Sentry "db" child span only when a span is active, and they share nothing but the database
 * handle and insertion adapter set in the constructor.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.model.entity.VideoCallDestination;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class VideoCallDestinationDao_Impl implements VideoCallDestinationDao {
    public final RoomDatabase __db;
    /**
     * Built once from the same database and reused by every insert call to write the entity.
     */
    public final EntityInsertionAdapter<VideoCallDestination> __insertionAdapterOfVideoCallDestination;

    public VideoCallDestinationDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfVideoCallDestination = new VideoCallDestinationInsertionAdapter(roomDatabase);
        // The delete-all statement is created but not kept
        new DeleteAllVideoCallDestinationsStatement(roomDatabase);
    }

    @Override
    public final long insert(VideoCallDestination videoCallDestination) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.VideoCallDestinationDao");
        } else {
            childSpan = null;
        }
        // Checked before the transaction opens, so a call made inside a suspending Room
        // transaction fails without starting one.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long id = this.__insertionAdapterOfVideoCallDestination.insertAndReturnId(videoCallDestination);
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                // OK is set only after setTransactionSuccessful() returns; if either call throws, the catch marks the
                // span INTERNAL_ERROR, attaches the exception and rethrows it.
                childSpan.setStatus(SpanStatus.OK);
            }
            return id;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            // The caller still sees the failure, and because the success mark was never set,
            // endTransaction() in finally rolls the insert back.
            throw e;
        } finally {
            // Runs on success and on failure, so endTransaction() and the span's finish are never skipped.
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    @Override
    public final ArrayList<VideoCallDestination> getAllByCallId(long videoCallId) {
        ISpan childSpan;
        ISpan span = Sentry.getSpan();
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.VideoCallDestinationDao");
        } else {
            childSpan = null;
        }
        // Taken from Room's query pool with one argument slot; it must go back through release()
        // only after the cursor reading from it is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoCallDestinations WHERE videoCallId = ?", 1);
        query.bindLong(1, videoCallId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        ArrayList<VideoCallDestination> destinations;
        // Errors are recorded on the span first, then the cursor and query are released
        try {
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int videoCallIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoCallId");
                int destinationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationType");
                int destinationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinationId");
                int smsEmailValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "smsEmailValue");
                // Presized to the row count; when no row matches, the loop never runs and an empty
                // list, not null, is returned.
                destinations = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    VideoCallDestination videoCallDestination = new VideoCallDestination();
                    videoCallDestination.setId(cursor.getLong(idIndex));
                    videoCallDestination.setVideoCallId(cursor.getLong(videoCallIdIndex));
                    // The three optional columns are checked with isNull first, so a SQL NULL
                    // becomes a Java null.
                    videoCallDestination.setType(cursor.isNull(destinationTypeIndex) ? null : Integer.valueOf(cursor.getInt(destinationTypeIndex)));
                    videoCallDestination.setDestinationId(cursor.isNull(destinationIdIndex) ? null : cursor.getString(destinationIdIndex));
                    videoCallDestination.setSmsEmailValue(cursor.isNull(smsEmailValueIndex) ? null : cursor.getString(smsEmailValueIndex));
                    destinations.add(videoCallDestination);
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
        cursor.close();
        if (childSpan != null) {
            childSpan.finish(SpanStatus.OK);
        }
        query.release();
        return destinations;
    }
}
