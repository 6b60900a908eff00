/*
 * Writes field value event details and reads them back, either by case event id or as the latest
 * match for a case, event type, subtype and set of field names. insert runs in a transaction and
 * returns the row id reported for the written row. The two lookups run pooled queries with no
 * transaction and return one entity, or null. Each call is traced as a Sentry "db" child span when
 * a parent span is active; the span is marked INTERNAL_ERROR on failure and is finished on both
 * success and failure.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.gd.local.Database;
import com.gd.model.entity.workflow.FieldValueEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.TreeMap;

public final class FieldValueEventDetailDao_Impl implements FieldValueEventDetailDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<FieldValueEventDetail> __insertionAdapterOfFieldValueEventDetail;

    /**
     * Takes the app's Database, which the assignment below requires to be a RoomDatabase, and
     * shares it with the insertion adapter.
     */
    public FieldValueEventDetailDao_Impl(Database database) {
        this.__db = database;
        this.__insertionAdapterOfFieldValueEventDetail = new FieldValueEventDetailInsertionAdapter(database);
    }

    /**
     * Returns the row id that insertAndReturnId reports; the write is committed only if that call
     * returns normally, and an entity id of 0 reaches the table as NULL through the adapter's
     * nullif(?, 0).
     */
    @Override // com.gd.local.dao.workflow.FieldValueEventDetailDao
    public final long insert(FieldValueEventDetail fieldValueEventDetail) {
        long _result;
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FieldValueEventDetailDao") : null;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Assigned inside try; if insertion throws, the method rethrows and never reaches the
            // return.
            _result = this.__insertionAdapterOfFieldValueEventDetail.insertAndReturnId(fieldValueEventDetail);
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
     * Returns the first row whose caseEventId equals id, or null when none matches; the query has
     * no ORDER BY, so with several matches the row is whichever SQLite yields first.
     */
    @Override // com.gd.local.dao.workflow.FieldValueEventDetailDao
    public final FieldValueEventDetail getByCaseEventId(long id) {
        FieldValueEventDetail _result;
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FieldValueEventDetailDao") : null;
        // Reads the shared query pool; the value itself is not used.
        TreeMap map = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fieldValueEventDetails WHERE caseEventId = ?", 1);
        _statement.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            try {
                // SELECT * gives no fixed column order, so indexes are looked up by name; a
                // missing column throws and goes through the failure cleanup below.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
                int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldName");
                // Only the first row is read; an empty cursor makes the result null.
                if (_cursor.moveToFirst()) {
                    FieldValueEventDetail fieldValueEventDetail = new FieldValueEventDetail();
                    fieldValueEventDetail.setId(_cursor.getLong(_cursorIndexOfId));
                    // A NULL caseEventId or fieldName becomes Java null rather than 0 or an empty
                    // string.
                    fieldValueEventDetail.setCaseEventId(_cursor.isNull(_cursorIndexOfCaseEventId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCaseEventId)));
                    fieldValueEventDetail.setFieldName(_cursor.isNull(_cursorIndexOfFieldName) ? null : _cursor.getString(_cursorIndexOfFieldName));
                    _result = fieldValueEventDetail;
                } else {
                    _result = null;
                }
            } catch (Exception exception) {
                if (_sentry_child != null) {
                    _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
                    _sentry_child.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable th) {
            _cursor.close();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
            _statement.release();
            throw th;
        }
        _cursor.close();
        if (_sentry_child != null) {
            _sentry_child.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    /**
     * Finds the detail whose fieldName is in fieldNames and whose joined case event has the given
     * serverCaseId, typeId and subTypeId; among matches it keeps the one with the highest
     * serverEventId, or returns null if none match.
     */
    @Override // com.gd.local.dao.workflow.FieldValueEventDetailDao
    public final FieldValueEventDetail getLatest(List<String> fieldNames, long serverCaseId, int eventTypeId, int eventSubTypeId) {
        FieldValueEventDetail _result;
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FieldValueEventDetailDao") : null;
        StringBuilder _stringBuilder = new StringBuilder("SELECT ed.id, ed.caseEventId, ed.fieldName FROM fieldValueEventDetails AS ed INNER JOIN caseEvents AS ce ON ce.id = ed.caseEventId WHERE ce.serverCaseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND ed.fieldName IN(");
        int _inputSize = fieldNames.size();
        // Appends one comma-separated ? per name, e.g. two names give IN(?,?); an empty list gives
        // IN(), which SQLite accepts and which matches no row, so the result is null.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY ce.serverEventId DESC LIMIT 1");
        // Reads the shared query pool; the value itself is not used.
        TreeMap map = RoomSQLiteQuery.queryPool;
        // The argument count is the three fixed values plus one per name, e.g. 2 names need 5
        // slots.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 3);
        _statement.bindLong(1, serverCaseId);
        // The int type and subtype ids widen to long for binding.
        _statement.bindLong(2, eventTypeId);
        _statement.bindLong(3, eventSubTypeId);
        // Field names are bound after the three fixed arguments.
        int _argIndex = 4;
        for (String _item : fieldNames) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            try {
                // The explicit SELECT list fixes the columns at 0 id, 1 caseEventId and 2
                // fieldName, so no name lookup is needed here.
                if (_cursor.moveToFirst()) {
                    FieldValueEventDetail fieldValueEventDetail = new FieldValueEventDetail();
                    fieldValueEventDetail.setId(_cursor.getLong(0));
                    fieldValueEventDetail.setCaseEventId(_cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1)));
                    fieldValueEventDetail.setFieldName(_cursor.isNull(2) ? null : _cursor.getString(2));
                    _result = fieldValueEventDetail;
                } else {
                    _result = null;
                }
            } catch (Exception exception) {
                if (_sentry_child != null) {
                    _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
                    _sentry_child.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable th) {
            // Failure cleanup: close the cursor, finish the span while keeping any status set
            // above, and release the pooled query before rethrowing.
            _cursor.close();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
            _statement.release();
            throw th;
        }
        // Success cleanup, in the same order, finishing the span with OK.
        _cursor.close();
        if (_sentry_child != null) {
            _sentry_child.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }
}
