/*
 * Carries out the QuickText data operations on a Room database: insert, update and delete of rows,
 * a lookup by id, a paged query over the whole table, and a per-row selection flag. The
 * constructor builds one entity adapter or shared statement for each kind of write. Each write
 * method wraps its adapter or statement in a transaction that commits only when the write returns
 * normally. Every method except getAllPaged opens a child Sentry span under the active span, if
 * there is one, and records on it either success or the thrown exception.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.QuickText;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

@SuppressWarnings("unchecked")
public final class QuickTextDao_Impl implements QuickTextDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<QuickText> insertionAdapter;

    /**
     * The deletion and update adapters share a base type but carry different SQL: deletion binds
     * only the id, while update binds every column and then the id again as the key.
     */
    public final EntityDeletionOrUpdateAdapter<QuickText> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<QuickText> updateAdapter;

    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement clearSelectionStatement;

    public final SharedSQLiteStatement setSelectedStatement;

    public QuickTextDao_Impl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new QuickTextInsertionAdapter(database);
        deletionAdapter = new QuickTextDeletionAdapter(database);
        updateAdapter = new QuickTextUpdateAdapter(database);
        deleteByIdStatement = new DeleteByIdStatement(database);
        clearSelectionStatement = new ClearSelectionStatement(database);
        setSelectedStatement = new SetSelectedStatement(database);
    }

    /**
     * Deletes each given entity by its id in one transaction, so if one delete throws, none of
     * them stay applied. Ids with no row are passed over without error, and an empty array commits
     * an empty transaction.
     */
    @Override
    public void delete(final QuickText... quickTexts) {
        // Sentry.getSpan gives the span active in the current scope, or null; with null, every
        // span step below is skipped and only the database work runs.
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
            _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.QuickTextDao");
        }
        // Throws if the current thread is inside a suspending Room transaction, where this
        // blocking call is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(quickTexts);
            // Success is marked only after the adapter returns; if handleMultiple throws, this
            // line is skipped and endTransaction rolls the whole batch back.
            this.database.setTransactionSuccessful();
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(exception);
            }
            // The rethrow compiles without a throws clause because the try body can raise only
            // unchecked exceptions; the caller gets the original exception.
            throw exception;
        } finally {
            this.database.endTransaction();
            if (_sentry_span != null) {
                _sentry_span.finish();
            }
        }
    }

    /**
     * Rewrites the row of each given entity, matched by id, in one transaction; either all the
     * updates commit or, if one throws, none do.
     */
    @Override
    public void update(final QuickText... quickTexts) {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
            _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.QuickTextDao");
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(quickTexts);
            this.database.setTransactionSuccessful();
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(exception);
            }
            throw exception;
        } finally {
            this.database.endTransaction();
            if (_sentry_span != null) {
                _sentry_span.finish();
            }
        }
    }

    /**
     * Inserts or replaces all given entities in one transaction; the adapter runs its statement
     * once per element, so a failure on a later element also rolls back the earlier ones.
     */
    @Override
    public void insert(final QuickText... quickTexts) {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
            _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.QuickTextDao");
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(quickTexts);
            this.database.setTransactionSuccessful();
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(exception);
            }
            throw exception;
        } finally {
            this.database.endTransaction();
            if (_sentry_span != null) {
                _sentry_span.finish();
            }
        }
    }

    @Override
    public void deleteById(final long id) {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
            _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.QuickTextDao");
        }
        this.database.assertNotSuspendingTransaction();
        // The shared statement is taken before the block and handed back in its finally, so one compiled
        // statement serves every call.
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(exception);
            }
            throw exception;
        } finally {
            this.database.endTransaction();
            if (_sentry_span != null) {
                _sentry_span.finish();
            }
            this.deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Sets isSelected to 0 on every row in one statement; on an empty table nothing changes and
     * the transaction still commits.
     */
    @Override
    public void clearSelection() {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
            _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.QuickTextDao");
        }
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.clearSelectionStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(exception);
            }
            throw exception;
        } finally {
            this.database.endTransaction();
            if (_sentry_span != null) {
                _sentry_span.finish();
            }
            this.clearSelectionStatement.release(_stmt);
        }
    }

    /**
     * Returns the QuickText with this id, or null when no row matches; columns are located by
     * name, so their order in the table does not matter here.
     */
    @Override
    public QuickText getById(final long id) {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
            _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.QuickTextDao");
        }
        final String _sql = "SELECT * FROM quickTexts WHERE id=?";
        // The pooled query object is sized for one argument and is handed back with release once
        // the cursor is finished with.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        final QuickText _result;
        try {
            try {
                // A column missing from the result makes getColumnIndexOrThrow throw, which the
                // inner catch records on the span.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
                final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
                final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                // moveToFirst is false on an empty result, which gives null; only the first row is
                // ever read.
                if (_cursor.moveToFirst()) {
                    _result = new QuickText();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final String _tmpSubject;
                    if (_cursor.isNull(_cursorIndexOfSubject)) {
                        _tmpSubject = null;
                    } else {
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                    }
                    _result.setSubject(_tmpSubject);
                    final String _tmpBody;
                    if (_cursor.isNull(_cursorIndexOfBody)) {
                        _tmpBody = null;
                    } else {
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                    }
                    _result.setBody(_tmpBody);
                    final String _tmpMode;
                    if (_cursor.isNull(_cursorIndexOfMode)) {
                        _tmpMode = null;
                    } else {
                        _tmpMode = _cursor.getString(_cursorIndexOfMode);
                    }
                    _result.setMode(_tmpMode);
                    final Integer _tmpIsSelected;
                    // isSelected is kept as an Integer, so a NULL column becomes null rather than
                    // 0; the string columns likewise keep NULL as null.
                    if (_cursor.isNull(_cursorIndexOfIsSelected)) {
                        _tmpIsSelected = null;
                    } else {
                        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected);
                    }
                    _result.setIsSelected(_tmpIsSelected);
                } else {
                    _result = null;
                }
            } catch (Exception exception) {
                if (_sentry_span != null) {
                    _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _sentry_span.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable throwable) {
            _cursor.close();
            if (_sentry_span != null) {
                _sentry_span.finish();
            }
            _statement.release();
            throw throwable;
        }
        // Success path: the cleanup is repeated because the catch above runs only on failure, and
        // the span ends with OK.
        _cursor.close();
        if (_sentry_span != null) {
            _sentry_span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    /**
     * Does no database work itself and opens no span: it returns a factory whose sources page
     * through the whole table.
     */
    @Override
    public DataSource.Factory<Integer, QuickText> getAllPaged() {
        // The columns are listed and aliased in this fixed order because
        // QuickTextLimitOffsetDataSource reads them by position, 0 to 4.
        final String _sql = "SELECT `quickTexts`.`id` AS `id`, `quickTexts`.`subject` AS `subject`, `quickTexts`.`body` AS `body`, `quickTexts`.`mode` AS `mode`, `quickTexts`.`isSelected` AS `isSelected` FROM quickTexts";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new QuickTextDataSourceFactory(this, _statement);
    }

    /**
     * Marks only the row with this id as selected; other rows keep their flag. Example: with rows
     * 3 and 5 both at 1, clearSelection followed by setSelected(5) leaves only row 5 at 1, while
     * setSelected(5) alone leaves both rows at 1.
     */
    @Override
    public void setSelected(final long id) {
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
            _sentry_span = _sentry_tracer.startChild("db","com.gd.local.dao.QuickTextDao");
        }
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.setSelectedStatement.acquire();
        int _argIndex = 1;
        // Argument 1 is the flag written (the constant 1) and argument 2 is the row id, matching
        // the placeholder order in SetSelectedStatement.
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.OK);
            }
        } catch (Exception exception) {
            if (_sentry_span != null) {
                _sentry_span.setStatus(SpanStatus.INTERNAL_ERROR);
                _sentry_span.setThrowable(exception);
            }
            throw exception;
        } finally {
            this.database.endTransaction();
            if (_sentry_span != null) {
                _sentry_span.finish();
            }
            this.setSelectedStatement.release(_stmt);
        }
    }
}
