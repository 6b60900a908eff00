/*
 * Reads and writes custom event detail rows in the local database, with each operation wrapped in
 * an optional Sentry child span whose operation is "db". The insert method runs inside an explicit
 * transaction. The two lookups bind arguments to a pooled query, walk a cursor and copy each
 * column, keeping nulls, into a new CustomEventDetail. Every method records OK or INTERNAL_ERROR
 * on the span and rethrows any failure unchanged. In finally it ends the transaction, or closes
 * the cursor and releases the query, and finishes the span. One lookup returns the row for a
 * single case event, and the other joins to caseEvents to filter by case, type, sub types and type
 * name.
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
import com.gd.model.entity.workflow.CustomEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class CustomEventDetailDao_Impl implements CustomEventDetailDao {
    /**
     * Database shared by all three methods for transactions and queries; the constructor stores
     * the Database instance it is given.
     */
    public final RoomDatabase __db;

    /**
     * Adapter created once in the constructor and reused by every insert call, which only calls it
     * inside its own transaction.
     */
    public final EntityInsertionAdapter<CustomEventDetail> __insertionAdapterOfCustomEventDetail;

    public CustomEventDetailDao_Impl(Database __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomEventDetail = new CustomEventDetailInsertionAdapter(__db);
    }

    /**
     * Returns the row id the adapter reports for the new row. setTransactionSuccessful is reached
     * only if the insert does not throw, so the endTransaction in finally commits a successful
     * insert and rolls back a failed one.
     */
    @Override
    public final long insert(final CustomEventDetail customEventDetail) {
        final ISpan span = Sentry.getSpan();
        // Sentry.getSpan() is null when no span is bound. Every later use of childSpan is
        // null-checked, so tracing stays optional.
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.CustomEventDetailDao") : null;

        // Throws if this blocking call is made from inside a suspending transaction, and runs
        // before beginTransaction so no transaction is left open when it fails.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = __insertionAdapterOfCustomEventDetail.insertAndReturnId(customEventDetail);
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
            // The failure is recorded on the span and then rethrown unchanged, so callers see the
            // original exception while the finally block still runs.
            throw exception;
        } finally {
            // Ending the transaction here covers both paths, committing only when it was marked
            // successful above.
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    /**
     * Returns the first row whose caseEventId equals id, or null when none matches; any further
     * matching rows are ignored.
     */
    @Override
    public final CustomEventDetail getByCaseEventId(long id) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.CustomEventDetailDao") : null;

        final String _sql = "SELECT * FROM customEventDetails WHERE caseEventId = ?";
        // acquire takes a query object from a shared pool sized for one argument; the finally
        // block releases it after the cursor is closed, and it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Positions are looked up by name because the query uses SELECT *; a missing column
            // throws IllegalArgumentException, which the catch block records on the span.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
            int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
            int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
            CustomEventDetail _result = null;
            // moveToFirst is false on an empty result, which leaves _result null.
            if(_cursor.moveToFirst()) {
                _result = new CustomEventDetail();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                // caseEventId, typeName and objectId go through isNull checks so NULL columns stay
                // null on the entity; id is read directly as a primitive long.
                Long _tmpCaseEventId;
                if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
                    _tmpCaseEventId = null;
                } else {
                    _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
                }
                _result.setCaseEventId(_tmpCaseEventId);
                String _tmpTypeName;
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _tmpTypeName = null;
                } else {
                    _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                }
                _result.setTypeName(_tmpTypeName);
                String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                _result.setObjectId(_tmpObjectId);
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
            // The cursor is closed and the span finished even when mapping threw, and only then is
            // the pooled query released.
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }
    }

    /**
     * Returns details joined to case events that have the given serverCaseId and typeId and a
     * subTypeId in subType, where the detail's typeName equals typeName, ordered by serverEventId
     * from highest to lowest; the list is empty when nothing matches.
     */
    @Override
    public final ArrayList<CustomEventDetail> getByEventTypeName(int typeId, String typeName, long serverCaseId, ArrayList<Integer> subType) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.CustomEventDetailDao") : null;

        StringBuilder stringBuilder = new StringBuilder();

        // The IN list is left open so its placeholders can be appended for the actual size of
        // subType, since one SQL parameter cannot hold a list.
        stringBuilder.append("SELECT cd.id, cd.caseEventId, cd.typeName, cd.objectId FROM customEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.serverCaseId = ? AND ce.typeId = ? AND ce.subTypeId IN (");
        final int _inputSize = subType.size();
        // one placeholder per sub type
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") AND cd.typeName = ");
        stringBuilder.append("?");
        stringBuilder.append(" ORDER BY ce.serverEventId DESC");

        final String _sql = stringBuilder.toString();

        // Arguments are serverCaseId, typeId, one per sub type, then typeName. For subType [4, 7]
        // the SQL reads IN (?,?) and _argCount is 2 + 2 + 1 = 5: slot 1 serverCaseId, slot 2
        // typeId, slots 3 and 4 the values 4 and 7, and slot 5 typeName.
        int _argCount = 2 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serverCaseId);

        _argIndex = 2;
        _statement.bindLong(_argIndex, typeId);
        _argIndex = 3;
        // Each Integer is unboxed to long for binding, starting at slot 3 right after typeId.
        for (Integer _item : subType) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The typeName slot is recomputed from the list size so it always follows the last sub
        // type; with an empty subType it is slot 3, the IN list is empty and SQLite matches no
        // rows.
        _argIndex = 2 + _inputSize + 1;

        _statement.bindString(_argIndex, typeName);

        this.__db.assertNotSuspendingTransaction();

        Cursor _cursor = DBUtil.query(this.__db, _statement, false);

        try {
            // Fixed positions follow the order of the explicit column list in the SELECT, so
            // reordering that list means changing these indices.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCaseEventId = 1;
            final int _cursorIndexOfTypeName = 2;
            final int _cursorIndexOfObjectId = 3;
            // Sized to the cursor's row count, so the list does not grow while rows are added.
            final ArrayList<CustomEventDetail> _result = new ArrayList<CustomEventDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CustomEventDetail _item_1;
                _item_1 = new CustomEventDetail();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final Long _tmpCaseEventId;
                if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
                    _tmpCaseEventId = null;
                } else {
                    _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
                }
                _item_1.setCaseEventId(_tmpCaseEventId);
                final String _tmpTypeName;
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _tmpTypeName = null;
                } else {
                    _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                }
                _item_1.setTypeName(_tmpTypeName);
                final String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                _item_1.setObjectId(_tmpObjectId);
                _result.add(_item_1);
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
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }
    }
}
