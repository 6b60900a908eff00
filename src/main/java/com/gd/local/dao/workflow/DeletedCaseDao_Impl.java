/*
 * Keeps the local table of deleted cases. insert records one entry, clear runs a shared prepared
 * statement inside a transaction, and getByUserId returns the caseId values recorded for one user.
 * Each call may open a Sentry child span, marks it OK or INTERNAL_ERROR and rethrows failures. In
 * finally it ends the transaction or closes the cursor, then finishes the span.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.DeletedCase;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class DeletedCaseDao_Impl implements DeletedCaseDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DeletedCase> __insertionAdapterOfDeletedCase;

    /**
     * Lets clear reuse a compiled statement instead of preparing it on every call; each acquire
     * must be paired with a release.
     */
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public DeletedCaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeletedCase = new DeletedCaseInsertionAdapter(__db);
        this.__preparedStmtOfClear = new ClearDeletedCasesStatement(__db);
    }

    /**
     * Uses the adapter's insert, which returns nothing, so the caller gets no row id; a failed
     * insert leaves the transaction unmarked and endTransaction rolls it back.
     */
    @Override
    public final void insert(final DeletedCase deletedCase) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.DeletedCaseDao") : null;

        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            __insertionAdapterOfDeletedCase.insert(deletedCase);
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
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
    public final void clear() {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.DeletedCaseDao") : null;
        this.__db.assertNotSuspendingTransaction();
        // The shared delete statement is taken before the try block and handed back in its finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            // Runs the shared statement; the affected-row count it returns is not used.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }

        } catch (Exception exception) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(exception);
            }
            throw exception;
        } finally {
            // The transaction is ended before the statement is released, so the statement goes
            // back to the shared holder only after the write has been committed or rolled back.
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Returns the caseId of every deletedCase row whose userId equals accountId, or an empty list
     * when none match. The query has no ORDER BY, so the order is not fixed.
     */
    @Override
    public final ArrayList<Long> getByUserId(long accountId) {
        final ISpan span = Sentry.getSpan();
        final ISpan childSpan = span != null ? span.startChild("db",
                "com.gd.local.dao.workflow.DeletedCaseDao") : null;
        final String _sql = "SELECT caseId FROM deletedCase WHERE userId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accountId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            ArrayList<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                long _tmp;
                // Column 0 is caseId, the only column selected, so no lookup by name is needed.
                _tmp = _cursor.getLong(0);
                _result.add(_tmp);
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
            // The pooled query is released last, after the cursor that was reading its results has
            // been closed.
            _statement.release();
        }
    }
}
