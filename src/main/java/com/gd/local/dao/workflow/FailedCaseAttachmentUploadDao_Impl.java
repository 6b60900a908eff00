/*
 * Stores, deletes and lists failedCaseAttachmentUpload rows through a Room database, and times
 * each call as a Sentry "db" child span when a parent span is active. The constructor builds one
 * insertion adapter and two shared delete statements over the same database. insert,
 * deleteByFileId and clear each run inside their own transaction, while getAll reads through a
 * pooled query with no transaction. On failure every method marks its span INTERNAL_ERROR and
 * rethrows. The span is finished on both success and failure, and any cursor or pooled statement
 * the method holds is handed back.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.FailedCaseAttachmentUpload;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.TreeMap;

public final class FailedCaseAttachmentUploadDao_Impl implements FailedCaseAttachmentUploadDao {
    /**
     * The database that the adapter and both statements are bound to; it also drives transaction
     * control and the read query.
     */
    public final RoomDatabase __db;
    /**
     * Writes one entity with INSERT OR REPLACE; FailedCaseAttachmentUploadInsertionAdapter decides
     * how its fields map to columns.
     */
    public final EntityInsertionAdapter<FailedCaseAttachmentUpload> __insertionAdapterOfFailedCaseAttachmentUpload;
    /**
     * Shared compiled statement: each call must acquire() it before use and release() it
     * afterwards, so the next call gets the same compiled statement back.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

    public FailedCaseAttachmentUploadDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFailedCaseAttachmentUpload = new FailedCaseAttachmentUploadInsertionAdapter(database);
        this.__preparedStmtOfDeleteByFileId = new DeleteByFileIdStatement(database);
        this.__preparedStmtOfDeleteAll = new DeleteAllStatement(database);
    }

    /**
     * Inserts or replaces one row in its own transaction; unlike the insert methods of the other
     * DAOs here, it returns no row id.
     */
    @Override // com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao
    public final void insert(FailedCaseAttachmentUpload failedCaseAttachmentUpload) {
        // Sentry.getSpan() yields the span active at the call, or null; with null, no child span
        // is made and every span call below is skipped.
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao") : null;
        // Room check that rejects this blocking call when it is issued inside a suspending
        // transaction; it runs before this method opens a transaction of its own.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // setTransactionSuccessful() is reached only when the insert returns normally, while endTransaction() sits in finally and runs
        // on every path.
        try {
            this.__insertionAdapterOfFailedCaseAttachmentUpload.insert(failedCaseAttachmentUpload);
            this.__db.setTransactionSuccessful();
            if (_sentry_child != null) {
                _sentry_child.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_child != null) {
                _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_child.setThrowable(exception);
            }
            // Rethrown after the span records it, so callers still see the original failure;
            // because setTransactionSuccessful was never reached, endTransaction below rolls the
            // write back.
            throw exception;
        } finally {
            this.__db.endTransaction();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
        }
    }

    /**
     * Deletes every row whose fileId equals the argument. A fileId with no match deletes nothing
     * and still succeeds, because the affected-row count from executeUpdateDelete is discarded.
     */
    @Override // com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao
    public final void deleteByFileId(long fileId) {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao") : null;
        this.__db.assertNotSuspendingTransaction();
        // Acquired and bound before the transaction opens; it is handed back in the finally block
        // only after the transaction has ended.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByFileId.acquire();
        _stmt.bindLong(1, fileId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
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
            // Returned to its SharedSQLiteStatement on success and failure alike, so later calls
            // reuse it.
            this.__preparedStmtOfDeleteByFileId.release(_stmt);
        }
    }

    /**
     * Removes all rows from the table in one transaction; on an empty table it changes nothing and
     * completes normally.
     */
    @Override // com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao
    public final void clear() {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao") : null;
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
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
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Lists the stored uploads as one entry per fileId, read outside any transaction; it returns
     * an empty list, not null, when the table is empty.
     */
    @Override // com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao
    public final ArrayList<FailedCaseAttachmentUpload> getAll() {
        ArrayList<FailedCaseAttachmentUpload> _result;
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db", "com.gd.local.dao.workflow.FailedCaseAttachmentUploadDao") : null;
        // Reads the shared query pool; the value itself is not used.
        TreeMap map = RoomSQLiteQuery.queryPool;
        // GROUP BY fileId folds rows that share a fileId into one result row, whose other columns
        // SQLite takes from one row of that group; the query binds no arguments, hence the 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `failedCaseAttachmentUpload`.`id` AS `id`, `failedCaseAttachmentUpload`.`fileId` AS `fileId`, `failedCaseAttachmentUpload`.`caseId` AS `caseId`, `failedCaseAttachmentUpload`.`fileName` AS `fileName`, `failedCaseAttachmentUpload`.`childUserDeviceId` AS `childUserDeviceId` FROM failedCaseAttachmentUpload GROUP BY fileId", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            try {
                // Indexes are fixed because the SELECT lists the five aliased columns in exactly
                // this order; reordering the SELECT means changing these numbers too.
                int _cursorIndexOfId = 0;
                int _cursorIndexOfFileId = 1;
                int _cursorIndexOfCaseId = 2;
                int _cursorIndexOfFileName = 3;
                int _cursorIndexOfChildUserDeviceId = 4;
                // Capacity is preset to the row count, e.g. 3 grouped rows allocate room for 3
                // entries.
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    FailedCaseAttachmentUpload failedCaseAttachmentUpload = new FailedCaseAttachmentUpload();
                    failedCaseAttachmentUpload.setId(_cursor.getLong(_cursorIndexOfId));
                    failedCaseAttachmentUpload.setFileId(_cursor.getLong(_cursorIndexOfFileId));
                    failedCaseAttachmentUpload.setCaseId(_cursor.getLong(_cursorIndexOfCaseId));
                    // Nullable text and number columns map SQL NULL to Java null, while id, fileId
                    // and caseId are read as plain longs.
                    failedCaseAttachmentUpload.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
                    failedCaseAttachmentUpload.setChildUserDeviceId(_cursor.isNull(_cursorIndexOfChildUserDeviceId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfChildUserDeviceId)));
                    _result.add(failedCaseAttachmentUpload);
                }
            } catch (Exception exception) {
                // The inner catch only annotates the span; cleanup happens in the outer catch,
                // which also sees throwables that are not Exceptions.
                if (_sentry_child != null) {
                    _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
                    _sentry_child.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable th) {
            // Failure path: close the cursor, finish the span without overriding the status set
            // above, and release the pooled query before rethrowing.
            _cursor.close();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
            _statement.release();
            throw th;
        }
        // The success path repeats the same cleanup in the same order, but finishes the span with
        // OK.
        _cursor.close();
        if (_sentry_child != null) {
            _sentry_child.finish(SpanStatus.OK);
        }
        // release() returns the query object to the shared pool, so _statement must not be touched
        // after this line.
        _statement.release();
        return _result;
    }
}
