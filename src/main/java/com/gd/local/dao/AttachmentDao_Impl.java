/*
 * Stores and loads Attachment rows in the attachments table through Room. Writes go through three
 * entity adapters (insert-or-replace, delete by id, update by id) and one shared delete statement.
 * Each write runs inside its own transaction, which commits only when the work returns normally.
 * Reads take a pooled query, walk the cursor and build a fresh Attachment per row, then close the
 * cursor and release the query in finally. Every DAO method also opens a Sentry child span with
 * operation "db" when a span is active, marks it OK or INTERNAL_ERROR with the exception, and
 * finishes it in finally.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Attachment;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are raw types, so calls such as insertAndReturnId(attachment) on them
 * are unchecked; this silences those warnings along with deprecation ones.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDao_Impl implements AttachmentDao {
    // Database given to every adapter and statement built in the constructor; every transaction in
    // this class begins and ends on it.
    public final RoomDatabase __db;

    // Writes through INSERT OR REPLACE, so an Attachment that clashes with an existing row on a
    // unique or primary key replaces that row instead of failing.
    public final EntityInsertionAdapter __insertionAdapterOfAttachment;

    // Deletes by id alone; no other field of the passed Attachment is read.
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfAttachment;

    // Rewrites every column of the row whose id matches; OR IGNORE means a row whose new values
    // would break a constraint is skipped without an error.
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfAttachment;

    // acquire() hands out a cached compiled statement when it is free and a fresh one otherwise,
    // so each acquire must be paired with a release.
    public final SharedSQLiteStatement __preparedStmtOfUpdatePath;

    // Builds every adapter on the same database, so their writes share its connection and its
    // transactions.
    public AttachmentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAttachment = new AttachmentInsertionAdapter(__db);
        this.__deletionAdapterOfAttachment = new AttachmentDeletionAdapter(__db);
        this.__updateAdapterOfAttachment = new AttachmentUpdateAdapter(__db);
        // updatePath runs whatever SQL this statement returns. Its parameters must stay in the
        // order deleteDuplicate binds them: messageId first, then rowNumber.
        this.__preparedStmtOfUpdatePath = new DeleteByMessageAndRowNumberStatement(__db);
        new DeleteByMessageIdStatement(__db);
        new DeleteByMessageIdAndPathStatement(__db);
    }

    // Inserts one attachment in its own transaction and returns the row id from insertAndReturnId.
    // An id of 0 is sent as NULL by the insert SQL, so the row id then comes from SQLite; a
    // nonzero id is written as given.
    @Override
    public long insert(final Attachment attachment) {
        // Sentry.getSpan() gives null when nothing is being traced; childSpan then stays null and
        // every tracing step below is skipped.
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        // Room's guard against making this blocking call inside a suspending transaction; it
        // throws before any transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // Stays 0 only if the insert throws, and that exception propagates, so callers never
        // receive this starting value.
        long rowId = 0;
        try {
            // The underlying executeInsert returns -1 when SQLite reports that no row was
            // inserted, and that value is passed back unchanged.
            rowId = __insertionAdapterOfAttachment.insertAndReturnId(attachment);
            // setTransactionSuccessful() is reached only when the adapter call returned normally. endTransaction() in the finally runs
            // on every path, success or failure.
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            // Rethrowing the caught Exception needs no throws clause because the try body throws
            // only unchecked exceptions.
            throw ex;
        } finally {
            // Ending without setTransactionSuccessful rolls the work back; if the caller already
            // holds an outer transaction, that failure also marks the outer one for rollback.
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
        return rowId;
    }

    // Inserts the whole list in one transaction: if the third of five rows fails, the first two
    // are rolled back as well. An empty list commits an empty transaction.
    @Override
    public void insertAll(final List<Attachment> attachments) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds each element in list order to the same compiled INSERT OR REPLACE that
            // insert() uses.
            __insertionAdapterOfAttachment.insert(attachments);
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            throw ex;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    // Deletes each attachment by id in one transaction; an id with no matching row changes nothing
    // and raises no error.
    @Override
    public void delete(final List<Attachment> attachments) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple returns the number of rows deleted; that count is dropped here.
            __deletionAdapterOfAttachment.handleMultiple(attachments);
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            throw ex;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    // Updates each attachment by its id in one transaction. An id that matches no row updates
    // nothing, and a row whose new values break a constraint is skipped by OR IGNORE, so neither
    // case aborts the batch.
    @Override
    public void updateAll(final ArrayList<Attachment> attachments) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The affected-row count from handleMultiple is discarded, so callers cannot tell how
            // many rows changed.
            __updateAdapterOfAttachment.handleMultiple(attachments);
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            throw ex;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    // Deletes the rows matching both messageId and rowNumber through the shared statement. For
    // example, (42, "3") removes every row with messageId 42 and rowNumber "3", however many there
    // are.
    @Override
    public void deleteDuplicate(final long messageId, final String rowNumber) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        this.__db.assertNotSuspendingTransaction();
        // acquire() may hand back the cached statement from an earlier call, so both parameters
        // are bound again on every call.
        final SupportSQLiteStatement stmt = __preparedStmtOfUpdatePath.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, messageId);
        _argIndex = 2;
        // A null rowNumber binds SQL NULL; because rowNumber = NULL is never true in SQL, the call
        // then deletes nothing.
        if (rowNumber == null) {
            stmt.bindNull(_argIndex);
        } else {
            stmt.bindString(_argIndex, rowNumber);
        }
        this.__db.beginTransaction();
        try {
            // Returns the number of rows deleted, which this method discards.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            throw ex;
        } finally {
            this.__db.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            // The statement is handed back in the finally block, so also after a failed run
            __preparedStmtOfUpdatePath.release(stmt);
        }
    }

    // Returns every row of attachments as a new list with one fresh Attachment per row; an empty
    // table gives an empty list, not null.
    @Override
    public ArrayList<Attachment> getAll() {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        // Takes no bind arguments, hence the 0. The SELECT lists id, messageId, transactionId,
        // rowNumber, path, extension, type, fileName and fileId in that order, which is the index
        // 0 to 8 order used below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `attachments`.`id` AS `id`, `attachments`.`messageId` AS `messageId`, `attachments`.`transactionId` AS `transactionId`, `attachments`.`rowNumber` AS `rowNumber`, `attachments`.`path` AS `path`, `attachments`.`extension` AS `extension`, `attachments`.`type` AS `type`, `attachments`.`fileName` AS `fileName`, `attachments`.`fileId` AS `fileId` FROM attachments", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are read by their fixed position in the SELECT list
            final ArrayList<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Attachment _item;
                _item = new Attachment();

                final long _tmpId;
                // id and messageId are primitive longs read without a null check, unlike the
                // nullable columns that follow.
                _tmpId = _cursor.getLong(0);
                _item.setId(_tmpId);

                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(1);
                _item.setMessageId(_tmpMessageId);

                final String _tmpTransactionId;
                // Each nullable column is tested with isNull before it is read, so a SQL NULL
                // reaches the Attachment as null.
                if (_cursor.isNull(2)) {
                    _tmpTransactionId = null;
                } else {
                    _tmpTransactionId = _cursor.getString(2);
                }
                _item.setTransactionId(_tmpTransactionId);

                final String _tmpRowNumber;
                if (_cursor.isNull(3)) {
                    _tmpRowNumber = null;
                } else {
                    _tmpRowNumber = _cursor.getString(3);
                }
                _item.setRowNumber(_tmpRowNumber);

                final String _tmpPath;
                if (_cursor.isNull(4)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(4);
                }
                _item.setPath(_tmpPath);

                final String _tmpExtension;
                if (_cursor.isNull(5)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(5);
                }
                _item.setExtension(_tmpExtension);

                final Integer _tmpType;
                if (_cursor.isNull(6)) {
                    _tmpType = null;
                } else {
                    // type and fileId are written by the adapters with bindLong of an int value,
                    // so getInt reads them back in the same range.
                    _tmpType = _cursor.getInt(6);
                }
                _item.setType(_tmpType);

                final String _tmpFileName;
                if (_cursor.isNull(7)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(7);
                }
                _item.setFileName(_tmpFileName);

                final Integer _tmpFileId;
                if (_cursor.isNull(8)) {
                    _tmpFileId = null;
                } else {
                    _tmpFileId = _cursor.getInt(8);
                }
                _item.setFileId(_tmpFileId);
                _result.add(_item);
            }
            // OK is set only after every row has been mapped; an exception part-way through means
            // the partial list is never returned.
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            throw ex;
        } finally {
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            // release() returns the query object to Room's pool, where another caller may pick it
            // up, so it must not be used after this point.
            _statement.release();
        }
    }

    // Runs the same unfiltered SELECT as getAll and maps rows the same way, so it returns every
    // row in attachments.
    @Override
    public ArrayList<Attachment> getAllUnsent() {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `attachments`.`id` AS `id`, `attachments`.`messageId` AS `messageId`, `attachments`.`transactionId` AS `transactionId`, `attachments`.`rowNumber` AS `rowNumber`, `attachments`.`path` AS `path`, `attachments`.`extension` AS `extension`, `attachments`.`type` AS `type`, `attachments`.`fileName` AS `fileName`, `attachments`.`fileId` AS `fileId` FROM attachments", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are read by their fixed position in the SELECT list
            final ArrayList<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Attachment _item;
                _item = new Attachment();

                final long _tmpId;
                _tmpId = _cursor.getLong(0);
                _item.setId(_tmpId);

                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(1);
                _item.setMessageId(_tmpMessageId);

                final String _tmpTransactionId;
                if (_cursor.isNull(2)) {
                    _tmpTransactionId = null;
                } else {
                    _tmpTransactionId = _cursor.getString(2);
                }
                _item.setTransactionId(_tmpTransactionId);

                final String _tmpRowNumber;
                if (_cursor.isNull(3)) {
                    _tmpRowNumber = null;
                } else {
                    _tmpRowNumber = _cursor.getString(3);
                }
                _item.setRowNumber(_tmpRowNumber);

                final String _tmpPath;
                if (_cursor.isNull(4)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(4);
                }
                _item.setPath(_tmpPath);

                final String _tmpExtension;
                if (_cursor.isNull(5)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(5);
                }
                _item.setExtension(_tmpExtension);

                final Integer _tmpType;
                if (_cursor.isNull(6)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(6);
                }
                _item.setType(_tmpType);

                final String _tmpFileName;
                if (_cursor.isNull(7)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(7);
                }
                _item.setFileName(_tmpFileName);

                final Integer _tmpFileId;
                if (_cursor.isNull(8)) {
                    _tmpFileId = null;
                } else {
                    _tmpFileId = _cursor.getInt(8);
                }
                _item.setFileId(_tmpFileId);
                _result.add(_item);
            }
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            throw ex;
        } finally {
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }
    }

    // Returns the rows of one message in ascending rowNumber order; a message with no attachments
    // gives an empty list.
    @Override
    public ArrayList<Attachment> findByMessageId(final long messageId) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.AttachmentDao");
        }
        // The single bind argument is the messageId. SELECT * leaves the column order to the
        // table, so the indexes below are looked up by name instead of assumed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM attachments WHERE messageId = ? ORDER BY rowNumber ASC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, messageId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // getColumnIndexOrThrow throws when a named column is absent, so a schema mismatch
            // surfaces before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
            final int _cursorIndexOfRowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rowNumber");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final ArrayList<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
            // Order follows how SQLite compares the stored rowNumber values; rowNumber is bound as
            // a string, so if it is stored as text then "10" sorts before "2".
            while(_cursor.moveToNext()) {
                final Attachment _item;
                _item = new Attachment();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final String _tmpTransactionId;
                if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                    _tmpTransactionId = null;
                } else {
                    _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                }
                _item.setTransactionId(_tmpTransactionId);
                final String _tmpRowNumber;
                if (_cursor.isNull(_cursorIndexOfRowNumber)) {
                    _tmpRowNumber = null;
                } else {
                    _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
                }
                _item.setRowNumber(_tmpRowNumber);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.setPath(_tmpPath);
                final String _tmpExtension;
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                }
                _item.setExtension(_tmpExtension);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.setFileName(_tmpFileName);
                final Integer _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                    _tmpFileId = null;
                } else {
                    _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
                }
                _item.setFileId(_tmpFileId);
                _result.add(_item);
            }
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception ex) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(ex);
            }
            throw ex;
        } finally {
            // Same cleanup as getAll, done on success and failure alike: close the cursor, finish
            // the span, release the pooled query.
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }
    }
}
