/*
 * Stores and lists custom event field rows, handling spans the same way as the other workflow DAOs
 * in this package: each call may open a Sentry child span, marks it OK or INTERNAL_ERROR and
 * finishes it in finally. insert writes one row inside a transaction and returns its row id.
 * getAllByEventId reads every row linked to one custom event detail into a new list.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.model.entity.workflow.CustomEventField;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class CustomEventFieldDao_Impl implements CustomEventFieldDao {
    /**
     * Database used both for the insert transaction and for running the lookup query.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<CustomEventField> __insertionAdapterOfCustomEventField;

    public CustomEventFieldDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomEventField = new CustomEventFieldInsertionAdapter(__db);
    }

    /**
     * The transaction is marked successful only when the adapter returns without throwing, so
     * endTransaction in finally either commits the row or rolls it back; the adapter's row id is
     * returned.
     */
    @Override
    public final long insert(final CustomEventField customEventField) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.CustomEventFieldDao") : null;

        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = __insertionAdapterOfCustomEventField.insertAndReturnId(customEventField);
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception exception) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(exception);
            }
            throw exception;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    @Override
    public final ArrayList<CustomEventField> getAllByEventId(long eventId) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.CustomEventFieldDao") : null;

        // eventId is matched against the customEventDetailId column, so callers pass the id of a
        // custom event detail row.
        final String _sql = "SELECT * FROM customEventFields WHERE customEventDetailId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, eventId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Indices are looked up by name because SELECT * gives no fixed column order; a
            // missing column throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCustomEventDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventDetailId");
            int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldName");
            // The list is returned even when no row matches, so callers get an empty list rather
            // than null.
            ArrayList<CustomEventField> _result = new ArrayList<CustomEventField>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CustomEventField _item;
                _item = new CustomEventField();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                // customEventDetailId and fieldName may be NULL in the table, and the isNull
                // checks keep them null on the entity instead of reading a value from a NULL
                // column.
                Long _tmpCustomEventDetailId;
                if (_cursor.isNull(_cursorIndexOfCustomEventDetailId)) {
                    _tmpCustomEventDetailId = null;
                } else {
                    _tmpCustomEventDetailId = _cursor.getLong(_cursorIndexOfCustomEventDetailId);
                }
                _item.setCustomEventDetailId(_tmpCustomEventDetailId);
                String _tmpFieldName;
                if (_cursor.isNull(_cursorIndexOfFieldName)) {
                    _tmpFieldName = null;
                } else {
                    _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
                }
                _item.setFieldName(_tmpFieldName);
                _result.add(_item);
            }
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }

            return _result;

        } catch (Exception exception) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(exception);
            }
            throw exception;
        } finally {
            // On success and on failure, the cursor is closed and the span finished before the
            // pooled query is released.
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }

    }
}
