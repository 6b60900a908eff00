/*
 * Stores and lists custom event field values. insert adds one value inside a transaction and
 * returns the new row id. getAllByFieldId returns every value whose fieldId matches, as a new list
 * that is empty when none do. Both calls report to an optional Sentry child span, rethrow failures
 * after recording them, and in finally end their transaction or close their cursor and release
 * their pooled query.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gd.model.entity.workflow.CustomEventFieldValue;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class CustomEventFieldValueDao_Impl implements CustomEventFieldValueDao {
    public final RoomDatabase __db;

    /**
     * Created in the constructor from the same database and used only by insert.
     */
    public final EntityInsertionAdapter<CustomEventFieldValue> __insertionAdapterOfCustomEventFieldValue;

    public CustomEventFieldValueDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomEventFieldValue = new CustomEventFieldValueInsertionAdapter(__db);
    }

    @Override
    public final long insert(final CustomEventFieldValue customEventFieldValue) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.CustomEventFieldValueDao") : null;
        // Throws if called from inside a suspending transaction; the check comes before
        // beginTransaction so a rejected call leaves no transaction open.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = __insertionAdapterOfCustomEventFieldValue.insertAndReturnId(customEventFieldValue);
            // Because success is marked only after the adapter call, an insert that throws leaves
            // the transaction unmarked, and endTransaction rolls it back.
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
    public final ArrayList<CustomEventFieldValue> getAllByFieldId(long fieldId) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.CustomEventFieldValueDao") : null;
        final String _sql = "SELECT * FROM customEventFieldValues WHERE fieldId = ?";
        // Query object taken from the pool with room for one argument, which is released in
        // finally after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fieldId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Each index is resolved by column name once, before the loop, and reused for every
            // row.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldId");
            int _cursorIndexOfFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldValue");
            ArrayList<CustomEventFieldValue> _result = new ArrayList<CustomEventFieldValue>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                final CustomEventFieldValue _item;
                _item = new CustomEventFieldValue();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                // fieldId and fieldValue are read through isNull checks so NULL columns stay null
                // on the entity; id is read as a plain long.
                final Long _tmpFieldId;
                if (_cursor.isNull(_cursorIndexOfFieldId)) {
                    _tmpFieldId = null;
                } else {
                    _tmpFieldId = _cursor.getLong(_cursorIndexOfFieldId);
                }
                _item.setFieldId(_tmpFieldId);
                final String _tmpFieldValue;
                if (_cursor.isNull(_cursorIndexOfFieldValue)) {
                    _tmpFieldValue = null;
                } else {
                    _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
                }
                _item.setFieldValue(_tmpFieldValue);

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
            // Cleanup runs whether mapping succeeded or threw: the cursor is closed first, then
            // the span is finished, then the query goes back to the pool.
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }
    }
}
