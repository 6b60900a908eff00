/*
 * Stores, deletes and looks up rows of the configs table through Room, and wraps each call in a
 * Sentry child span of type "db" whenever a span is active on the current scope. The constructor
 * builds one insertion adapter and two shared delete statements, and every method call reuses
 * them. Writes run inside a database transaction that is committed only when the statement returns
 * normally, while the lookup runs without one and maps at most the first matching row into a
 * Config. A span ends with OK on success, or with INTERNAL_ERROR and the throwable attached when
 * an Exception is thrown, and it is finished on both paths.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.local.Database;
import com.gd.model.entity.Config;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

public final class ConfigDao_Impl implements ConfigDao {
    /**
     * Room database that every query and transaction runs on; the constructor assigns the app's
     * Database to it, so that class must be a RoomDatabase subtype.
     */
    public final RoomDatabase __db;

    /**
     * Binds a Config into the insert-or-replace statement; it is built once here and used by every
     * insert call.
     */
    public final EntityInsertionAdapter<Config> __insertionAdapterOfConfig;

    /**
     * Compiled DELETE statements shared across calls; each use must acquire one and later release
     * it so that the compiled statement can be handed out again.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    public ConfigDao_Impl(Database __db) {
        this.__db = __db;
        this.__insertionAdapterOfConfig = new ConfigInsertionAdapter(__db);
        this.__preparedStmtOfDeleteAll = new ConfigDeleteAllStatement(__db);
        this.__preparedStmtOfDeleteByUserId = new ConfigDeleteByUserIdStatement(__db);
    }

    @Override
    public final long insert(Config config) {
        // With no active span there is nothing to attach a child to, so _childSpan stays null and
        // every span call below is skipped.
        ISpan _span = Sentry.getSpan();
        ISpan _childSpan;
        if (_span != null) {
            _childSpan = _span.startChild("db", "com.gd.local.dao.ConfigDao");
        } else {
            _childSpan = null;
        }
        // setTransactionSuccessful() is reached only if the insert returns without throwing, while endTransaction() in the finally
        // runs on both paths; keep that order.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the written row; an id of 0 on the Config is bound as NULL by
            // the adapter, which lets the table assign the id.
            long _result = __insertionAdapterOfConfig.insertAndReturnId(config);
            __db.setTransactionSuccessful();
            if (_childSpan != null) {
                _childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception e) {
            if (_childSpan != null) {
                _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                _childSpan.setThrowable(e);
            }
            // The original exception is rethrown unchanged, and because setTransactionSuccessful
            // was never reached, endTransaction rolls the insert back.
            throw e;
        } finally {
            __db.endTransaction();
            if (_childSpan != null) {
                _childSpan.finish();
            }
        }
    }

    @Override
    public final int deleteAll() {
        ISpan _span = Sentry.getSpan();
        ISpan _childSpan;
        if (_span != null) {
            _childSpan = _span.startChild("db", "com.gd.local.dao.ConfigDao");
        } else {
            _childSpan = null;
        }
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        final int _result;
        try {
            // Returns the number of rows removed, so an already empty table gives 0.
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_childSpan != null) {
                _childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (_childSpan != null) {
                _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                _childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            __db.endTransaction();
            if (_childSpan != null) {
                _childSpan.finish();
            }
            // The statement is handed back in the finally block, so also after a failed run
            __preparedStmtOfDeleteAll.release(_stmt);
        }
        // _result is assigned only on the success path, and a failure leaves through the rethrow,
        // so this line runs only after a committed delete.
        return _result;
    }

    @Override
    public final Config findByUserId(long userId) {
        ISpan _span = Sentry.getSpan();
        ISpan _childSpan;
        if (_span != null) {
            _childSpan = _span.startChild("db", "com.gd.local.dao.ConfigDao");
        } else {
            _childSpan = null;
        }
        final String _sql = "SELECT * FROM configs WHERE userId = ?";
        // The query is acquired with one argument slot, which matches the single "?" in the SQL,
        // and it is released on both exit paths below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        final Config _result;
        try {
            try {
                // Columns are resolved by name before any row is read; getColumnIndexOrThrow
                // throws if one is missing, which marks the span failed and goes through the
                // cleanup below.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
                final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "VERSION");
                // Only the first row is mapped, so further rows for the same userId are ignored,
                // and an empty result returns null.
                if (_cursor.moveToFirst()) {
                    _result = new Config();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final long _tmpUserId;
                    _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                    _result.setUserId(_tmpUserId);
                    final String _tmpConfigId;
                    // configId, NAME and VERSION may be NULL in the table, and they reach the
                    // setters as null instead of being read as strings.
                    if (_cursor.isNull(_cursorIndexOfConfigId)) {
                        _tmpConfigId = null;
                    } else {
                        _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId);
                    }
                    _result.setConfigId(_tmpConfigId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _result.setName(_tmpName);
                    final String _tmpVersion;
                    if (_cursor.isNull(_cursorIndexOfVersion)) {
                        _tmpVersion = null;
                    } else {
                        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                    }
                    _result.setVersion(_tmpVersion);
                } else {
                    _result = null;
                }
            } catch (Exception e) {
                if (_childSpan != null) {
                    _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                    _childSpan.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable e) {
            _cursor.close();
            if (_childSpan != null) {
                _childSpan.finish();
            }
            _statement.release();
            throw e;
        }
        _cursor.close();
        if (_childSpan != null) {
            // On success the span is marked OK and ended in the same call, after the cursor is
            // closed and before the query is released.
            _childSpan.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    @Override
    public final int deleteByUserId(long userId) {
        ISpan _span = Sentry.getSpan();
        ISpan _childSpan;
        if (_span != null) {
            _childSpan = _span.startChild("db", "com.gd.local.dao.ConfigDao");
        } else {
            _childSpan = null;
        }
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        // Binds userId to the one "?" of the shared DELETE statement; this must happen after
        // acquire, because each acquire may hand out the same compiled statement.
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        final int _result;
        try {
            // Returns how many rows that user had, so a userId with no config gives 0.
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_childSpan != null) {
                _childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (_childSpan != null) {
                _childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                _childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            __db.endTransaction();
            if (_childSpan != null) {
                _childSpan.finish();
            }
            // The statement is handed back in the finally block, so also after a failed run
            __preparedStmtOfDeleteByUserId.release(_stmt);
        }
        return _result;
    }
}
