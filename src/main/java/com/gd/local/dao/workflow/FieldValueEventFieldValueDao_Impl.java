/*
 * Stores field values for a field value event detail and lists them by detail id. insert writes
 * one row in a transaction and returns the row id reported for it. getAllByEventId reads all
 * matching rows through a pooled query and maps each row to an entity. Both calls run under a
 * Sentry "db" child span when one can be made; the span records failures and is finished on both
 * success and failure.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.model.entity.workflow.FieldValueEventFieldValue;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.TreeMap;

public final class FieldValueEventFieldValueDao_Impl implements FieldValueEventFieldValueDao {
    /**
     * The database shared with the insertion adapter; it also opens the transactions and queries
     * below.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<FieldValueEventFieldValue> __insertionAdapterOfFieldValueEventFieldValue;

    public FieldValueEventFieldValueDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFieldValueEventFieldValue = new FieldValueEventFieldValueInsertionAdapter(database);
    }

    /**
     * Committed only when insertAndReturnId returns normally; the row id it reports is returned to
     * the caller.
     */
    @Override // com.gd.local.dao.workflow.FieldValueEventFieldValueDao
    public final long insert(FieldValueEventFieldValue fieldValueEventFieldValue) {
        long _result;
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FieldValueEventFieldValueDao") : null;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            _result = this.__insertionAdapterOfFieldValueEventFieldValue.insertAndReturnId(fieldValueEventFieldValue);
            this.__db.setTransactionSuccessful();
            if (_sentry_child != null) {
                _sentry_child.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_child != null) {
                _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_child.setThrowable(exception);
            }
            throw exception;
        } finally {
            this.__db.endTransaction();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
        }
        return _result;
    }

    /**
     * Returns every row whose fieldValueEventDetailId equals eventId, in the order SQLite yields
     * them, or an empty list when none match.
     */
    @Override // com.gd.local.dao.workflow.FieldValueEventFieldValueDao
    public final ArrayList<FieldValueEventFieldValue> getAllByEventId(long eventId) {
        ArrayList<FieldValueEventFieldValue> _result;
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FieldValueEventFieldValueDao") : null;
        // Reads the shared query pool; the value itself is not used.
        TreeMap map = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fieldValueEventFieldValues WHERE fieldValueEventDetailId = ?", 1);
        _statement.bindLong(1, eventId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            try {
                // Columns are found by name because SELECT * fixes no order; a missing column
                // throws into the failure cleanup.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfFieldValueEventDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldValueEventDetailId");
                int _cursorIndexOfFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldValue");
                // Capacity is preset to the row count, so filling the list never grows it.
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    FieldValueEventFieldValue fieldValueEventFieldValue = new FieldValueEventFieldValue();
                    fieldValueEventFieldValue.setId(_cursor.getLong(_cursorIndexOfId));
                    // NULL columns become Java null; only id is read as a plain long.
                    fieldValueEventFieldValue.setFieldValueEventDetailId(_cursor.isNull(_cursorIndexOfFieldValueEventDetailId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfFieldValueEventDetailId)));
                    fieldValueEventFieldValue.setFieldValue(_cursor.isNull(_cursorIndexOfFieldValue) ? null : _cursor.getString(_cursorIndexOfFieldValue));
                    _result.add(fieldValueEventFieldValue);
                }
            } catch (Exception exception) {
                if (_sentry_child != null) {
                    _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
                    _sentry_child.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable th) {
            // Failure cleanup: close the cursor, finish the span with whatever status was set, and
            // release the pooled query, then rethrow.
            _cursor.close();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
            _statement.release();
            throw th;
        }
        // Success path: the same cleanup in the same order, with the span finished as OK before
        // the list is returned.
        _cursor.close();
        if (_sentry_child != null) {
            _sentry_child.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }
}
