/*
 * Stores and reads User rows in the users table of a Room database, and records most operations as
 * Sentry child spans. Each write opens a transaction and hands the rows to an insertion, update or
 * deletion adapter or to a prepared statement. It marks the transaction successful only after that
 * step returns, and ends it in a finally block, so a failure rolls the whole call back. Reads run
 * a fixed column list through a cursor and rebuild User objects column by column, turning the
 * integer flag columns into Booleans through the shared converters. The two paged queries only
 * prepare and bind a statement and return a paging source tied to the users table, with no cursor
 * opened at that point.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import com.gd.local.converters.Converters;
import com.gd.model.entity.User;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The methods block on the calling thread and switch to no other thread; Room's transaction and
 * query calls reject the main thread unless the database was built to allow it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
    // The database shared by every adapter and statement below; its transaction calls decide
    // whether the writes of one method call commit or roll back together.
    public final RoomDatabase database;

    // Binds and runs the insert for one User; the batch insertAll uses it, and so does the single
    // insert that returns the new row id.
    public final EntityInsertionAdapter<User> insertAdapter;

    // The shared converter instance; the read paths pass it the enabled, delete and
    // rememberPassword columns as boxed Integers that are null when the column is NULL.
    public final Converters converters = Converters.INSTANCE;

    // A raw-typed deletion adapter; delete passes it the whole varargs array and returns the row
    // count it reports.
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    // A raw-typed update adapter; update returns the count it reports, while updateAll discards
    // it.
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    // A prepared statement reused across clearCurrent calls; it is acquired and released around
    // each run and must not be kept after release.
    public final SharedSQLiteStatement clearLoggedInStatement;


    // A prepared statement reused by deleteAll with the same acquire and release pattern as
    // clearCurrent.
    public final SharedSQLiteStatement deleteMarkedStatement;

    // Builds each adapter and shared statement once against the given database; the insertion and
    // update adapters also receive this DAO.
    public UserDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserInsertionAdapter(this, database);
        this.deleteAdapter = new UserDeletionAdapter(database);
        this.updateAdapter = new UserUpdateAdapter(this, database);
        this.clearLoggedInStatement = new ClearLoggedInUsersStatement(database);
        // The statement that deletes every user is created but not kept.
        new DeleteAllUsersStatement(database);
        this.deleteMarkedStatement = new DeleteMarkedUsersStatement(database);
    }

    // All users in the list are inserted in one transaction. If the second of three fails, the
    // exception skips setTransactionSuccessful, endTransaction rolls back, and the first is undone
    // as well. The span is marked INTERNAL_ERROR with the exception attached, and the same
    // exception is rethrown.
    @Override
    public void insertAll(final List<User> users) {
        // Sentry.getSpan returns the span active on the current scope, or null; with no active
        // span no child is started, and every later span call is skipped by its null check.
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        // Throws if a suspending transaction is in progress, so this blocking call never runs
        // inside one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(users);
            // Reached only when insert returned normally; without this mark endTransaction would
            // roll the inserts back.
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            // Runs on every path and commits only if the transaction was marked successful; the
            // span finishes after it, so the span's time includes the commit or rollback.
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    // Returns each row whose enabled column equals 1, in a new list that is empty rather than null
    // when none match; the query has no ORDER BY, so row order is whatever SQLite yields.
    @Override
    public ArrayList<User> getAllActive() {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        // Columns are named in a fixed order that the hard-coded cursor indices below depend on;
        // adding, removing or reordering one here needs the same change to those indices. The 0
        // means no bound arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `users`.`id` AS `id`, `users`.`deviceId` AS `deviceId`, `users`.`enabled` AS `enabled`, `users`.`delete` AS `delete`, `users`.`displayName` AS `displayName`, `users`.`userName` AS `userName`, `users`.`password` AS `password`, `users`.`rememberPassword` AS `rememberPassword`, `users`.`loginType` AS `loginType`, `users`.`lastLoggedInChildUsername` AS `lastLoggedInChildUsername`, `users`.`isLoggedIn` AS `isLoggedIn` FROM users WHERE enabled =1", 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false skips copying the result into memory, so rows are read from the live
        // cursor, which the finally block must close.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            // Positions follow the SELECT list, from id at 0 to isLoggedIn at 10.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfDeviceId = 1;
            final int _cursorIndexOfEnabled = 2;
            final int _cursorIndexOfDelete = 3;
            final int _cursorIndexOfDisplayName = 4;
            final int _cursorIndexOfUsername = 5;
            final int _cursorIndexOfPassword = 6;
            final int _cursorIndexOfRememberPassword = 7;
            final int _cursorIndexOfLoginType = 8;
            final int _cursorIndexOfLastLoggedInChildUsername = 9;
            final int _cursorIndexOfIsLoggedIn = 10;
            // Presized to the row count so the list does not grow while it fills.
            final ArrayList<User> _result = new ArrayList<User>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final User _item;
                _item = new User();
                // id, deviceId and loginType are read without an isNull check; every other column
                // is checked first.
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final Integer _tmpEnabled;
                // A NULL column becomes a null Integer instead of the value getInt would give, so
                // intToBoolean receives null for a missing flag.
                if(_cursor.isNull(_cursorIndexOfEnabled)) {
                    _tmpEnabled = null;
                } else {
                    _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
                }
                final Boolean _tmpEnabled_1;
                _tmpEnabled_1 = converters.intToBoolean(_tmpEnabled);
                _item.setEnabled(_tmpEnabled_1);
                final Integer _tmpDelete;
                if(_cursor.isNull(_cursorIndexOfDelete)) {
                    _tmpDelete = null;
                } else {
                    _tmpDelete = _cursor.getInt(_cursorIndexOfDelete);
                }
                final Boolean _tmpDelete_1;
                _tmpDelete_1 = converters.intToBoolean(_tmpDelete);
                _item.setDelete(_tmpDelete_1);
                final String _tmpDisplayName;
                if(_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpUsername;
                if(_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                _item.setUsername(_tmpUsername);
                final String _tmpPassword;
                if(_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _item.setPassword(_tmpPassword);
                final Integer _tmpRememberPassword;
                if(_cursor.isNull(_cursorIndexOfRememberPassword)) {
                    _tmpRememberPassword = null;
                } else {
                    _tmpRememberPassword = _cursor.getInt(_cursorIndexOfRememberPassword);
                }
                final Boolean _tmpRememberPassword_1;
                _tmpRememberPassword_1 = converters.intToBoolean(_tmpRememberPassword);
                _item.setRememberPassword(_tmpRememberPassword_1);
                final int _tmpLoginType;
                _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
                _item.setLoginType(_tmpLoginType);
                final String _tmpLastLoggedInChildUsername;
                if(_cursor.isNull(_cursorIndexOfLastLoggedInChildUsername)) {
                    _tmpLastLoggedInChildUsername = null;
                } else {
                    _tmpLastLoggedInChildUsername = _cursor.getString(_cursorIndexOfLastLoggedInChildUsername);
                }
                _item.setLastLoggedInChildUsername(_tmpLastLoggedInChildUsername);
                // isLoggedIn stays an Integer on the User; unlike the other flag columns it does
                // not pass through the converters.
                final Integer _tmpIsLoggedIn;
                if(_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
                    _tmpIsLoggedIn = null;
                } else {
                    _tmpIsLoggedIn = _cursor.getInt(_cursorIndexOfIsLoggedIn);
                }
                _item.setIsLoggedIn(_tmpIsLoggedIn);
                _result.add(_item);
            }
            // OK is set only after every row is mapped; an exception in any getter or setter goes
            // to the catch instead.
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            // The cursor is closed, the span finished and the query released on every path,
            // including when an exception is rethrown.
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            // Released last, after the cursor read from it is closed; the query object must not be
            // used after release.
            _statement.release();
        }
    }

    // Builds a paging source over enabled users whose displayName contains the given text, sorted
    // by displayName ignoring case. No span is opened and no rows are read here; the returned
    // source reads them later.
    @Override
    public PagingSource<Integer, User> getAllPaged(final String query) {
        // The bound text is joined between two % wildcards in SQL, so "an" becomes %an% and
        // matches "Dana" and, since SQLite's LIKE ignores ASCII case by default, "Anna". Rows with
        // a NULL displayName never match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE enabled =1 AND displayName LIKE '%' || ? || '%' ORDER BY displayName COLLATE NOCASE", 1);
        // SQLite bind positions start at 1.
        int _argIndex = 1;
        _statement.bindString(_argIndex, query);
        // Nothing here releases the statement; it stays with the returned paging source.
        return new ActiveUsersByNamePagingSource(this, _statement, database, "users");
    }

    // Inserts one user in its own transaction and returns the row id the adapter reports; on
    // failure the insert is rolled back, the span is marked as an error and the exception is
    // rethrown.
    @Override
    public long insert(final User user) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The id is held in a local and returned only after setTransactionSuccessful, and the
            // finally block ends the transaction before the method actually returns.
            final long _result = this.insertAdapter.insertAndReturnId(user);
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    // Updates all users in the list in one transaction, so they commit together or not at all. The
    // count from handleMultiple is discarded, so callers cannot learn how many rows changed.
    @Override
    public void updateAll(final ArrayList<User> users) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every per-row update the adapter performs shares this single transaction.
            this.updateAdapter.handleMultiple(users);
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }


    // Updates one user in its own transaction and returns the number of rows the adapter reports
    // as changed.
    @Override
    public int update(final User user) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final int _result = this.updateAdapter.handle(user);
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    // Deletes all given users in one transaction and returns the total count the adapter reports;
    // a call with no arguments passes an empty array.
    @Override
    public int delete(final User... users) {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final int _result = this.deleteAdapter.handleMultiple(users);
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    // Runs the shared clearLoggedInStatement once inside a transaction; its SQL belongs to
    // ClearLoggedInUsersStatement, and the row count it yields is ignored.
    @Override
    public void clearCurrent() {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in the finally block after it ends,
        // so the next call can reuse the compiled statement.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.clearLoggedInStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            // Release happens on every path, after endTransaction, so the shared statement is free
            // for the next acquire.
            this.clearLoggedInStatement.release(_stmt);
        }
    }

    // Deletes the row whose id equals userId inside a transaction. Unlike the other writes it
    // opens no Sentry span and has no catch, so a failure rolls back and propagates unchanged. An
    // id with no row deletes nothing and raises no error.
    @Override
    public void deleteByUserId(final long userId) {
        this.database.assertNotSuspendingTransaction();
        // Compiled fresh on each call rather than taken from a shared statement, which is why it
        // is closed here instead of released.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt =
                this.database.compileStatement("DELETE FROM users WHERE id = ?");
        // The id fills position 1, the only placeholder.
        _stmt.bindLong(1, userId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Any exception from close is swallowed, so it cannot replace one already thrown by
            // the delete or the transaction.
            try {
                _stmt.close();
            } catch (Exception ignored) {
            }
        }
    }

    // Paging source over every user row, enabled or not, with no ORDER BY; as with the filtered
    // variant, no span is opened and the statement is only prepared here.
    @Override
    public PagingSource<Integer, User> getAllPaged() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `users`.`id` AS `id`, `users`.`deviceId` AS `deviceId`, `users`.`enabled` AS `enabled`, `users`.`delete` AS `delete`, `users`.`displayName` AS `displayName`, `users`.`userName` AS `userName`, `users`.`password` AS `password`, `users`.`rememberPassword` AS `rememberPassword`, `users`.`loginType` AS `loginType`, `users`.`lastLoggedInChildUsername` AS `lastLoggedInChildUsername`, `users`.`isLoggedIn` AS `isLoggedIn` FROM users", 0);
        return new AllUsersPagingSource(this, _statement, database, "users");
    }

    // Runs the shared deleteMarkedStatement inside one transaction and ignores its row count;
    // which rows go is set by that statement's SQL. The acquire, release and span handling match
    // clearCurrent.
    @Override
    public void deleteAll() {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        this.database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteMarkedStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            this.database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
            this.deleteMarkedStatement.release(_stmt);
        }
    }



    // Uses the same cursor mapping as getAllActive but with no WHERE clause, so disabled rows are
    // included; an empty table gives an empty list.
    @Override
    public ArrayList<User> getAll() {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        // The column order must match indices 0 to 10 below, exactly as in getAllActive.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `users`.`id` AS `id`, `users`.`deviceId` AS `deviceId`, `users`.`enabled` AS `enabled`, `users`.`delete` AS `delete`, `users`.`displayName` AS `displayName`, `users`.`userName` AS `userName`, `users`.`password` AS `password`, `users`.`rememberPassword` AS `rememberPassword`, `users`.`loginType` AS `loginType`, `users`.`lastLoggedInChildUsername` AS `lastLoggedInChildUsername`, `users`.`isLoggedIn` AS `isLoggedIn` FROM users", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfDeviceId = 1;
            final int _cursorIndexOfEnabled = 2;
            final int _cursorIndexOfDelete = 3;
            final int _cursorIndexOfDisplayName = 4;
            final int _cursorIndexOfUsername = 5;
            final int _cursorIndexOfPassword = 6;
            final int _cursorIndexOfRememberPassword = 7;
            final int _cursorIndexOfLoginType = 8;
            final int _cursorIndexOfLastLoggedInChildUsername = 9;
            final int _cursorIndexOfIsLoggedIn = 10;
            final ArrayList<User> _result = new ArrayList<User>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final User _item;
                _item = new User();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final Integer _tmpEnabled;
                if(_cursor.isNull(_cursorIndexOfEnabled)) {
                    _tmpEnabled = null;
                } else {
                    _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
                }
                final Boolean _tmpEnabled_1;
                _tmpEnabled_1 = converters.intToBoolean(_tmpEnabled);
                _item.setEnabled(_tmpEnabled_1);
                final Integer _tmpDelete;
                if(_cursor.isNull(_cursorIndexOfDelete)) {
                    _tmpDelete = null;
                } else {
                    _tmpDelete = _cursor.getInt(_cursorIndexOfDelete);
                }
                final Boolean _tmpDelete_1;
                _tmpDelete_1 = converters.intToBoolean(_tmpDelete);
                _item.setDelete(_tmpDelete_1);
                final String _tmpDisplayName;
                if(_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpUsername;
                if(_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                _item.setUsername(_tmpUsername);
                final String _tmpPassword;
                if(_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _item.setPassword(_tmpPassword);
                final Integer _tmpRememberPassword;
                if(_cursor.isNull(_cursorIndexOfRememberPassword)) {
                    _tmpRememberPassword = null;
                } else {
                    _tmpRememberPassword = _cursor.getInt(_cursorIndexOfRememberPassword);
                }
                final Boolean _tmpRememberPassword_1;
                _tmpRememberPassword_1 = converters.intToBoolean(_tmpRememberPassword);
                _item.setRememberPassword(_tmpRememberPassword_1);
                final int _tmpLoginType;
                _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
                _item.setLoginType(_tmpLoginType);
                final String _tmpLastLoggedInChildUsername;
                if(_cursor.isNull(_cursorIndexOfLastLoggedInChildUsername)) {
                    _tmpLastLoggedInChildUsername = null;
                } else {
                    _tmpLastLoggedInChildUsername = _cursor.getString(_cursorIndexOfLastLoggedInChildUsername);
                }
                _item.setLastLoggedInChildUsername(_tmpLastLoggedInChildUsername);
                final Integer _tmpIsLoggedIn;
                if(_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
                    _tmpIsLoggedIn = null;
                } else {
                    _tmpIsLoggedIn = _cursor.getInt(_cursorIndexOfIsLoggedIn);
                }
                _item.setIsLoggedIn(_tmpIsLoggedIn);
                _result.add(_item);
            }
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }
    }

    // Returns one user that is both logged in and enabled, or null when there is none. Without an
    // ORDER BY, when several rows match, which one comes first is up to SQLite, and the rest are
    // ignored.
    @Override
    public User getCurrent() {
        ISpan span = Sentry.getSpan();
        ISpan childSpan = null;
        if (span != null) {
            childSpan = span.startChild("db", "com.gd.local.dao.UserDao");
        }
        // Both flags must equal 1; a NULL in either column fails the test, because NULL = 1 is not
        // true in SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `users`.`id` AS `id`, `users`.`deviceId` AS `deviceId`, `users`.`enabled` AS `enabled`, `users`.`delete` AS `delete`, `users`.`displayName` AS `displayName`, `users`.`userName` AS `userName`, `users`.`password` AS `password`, `users`.`rememberPassword` AS `rememberPassword`, `users`.`loginType` AS `loginType`, `users`.`lastLoggedInChildUsername` AS `lastLoggedInChildUsername`, `users`.`isLoggedIn` AS `isLoggedIn` FROM users WHERE isLoggedIn = 1 AND enabled = 1", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfDeviceId = 1;
            final int _cursorIndexOfEnabled = 2;
            final int _cursorIndexOfDelete = 3;
            final int _cursorIndexOfDisplayName = 4;
            final int _cursorIndexOfUsername = 5;
            final int _cursorIndexOfPassword = 6;
            final int _cursorIndexOfRememberPassword = 7;
            final int _cursorIndexOfLoginType = 8;
            final int _cursorIndexOfLastLoggedInChildUsername = 9;
            final int _cursorIndexOfIsLoggedIn = 10;
            final User _result;
            // moveToFirst is false on an empty result, which leads to the null return.
            if(_cursor.moveToFirst()) {
                _result = new User();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final Integer _tmpEnabled;
                if(_cursor.isNull(_cursorIndexOfEnabled)) {
                    _tmpEnabled = null;
                } else {
                    _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
                }
                final Boolean _tmpEnabled_1;
                _tmpEnabled_1 = converters.intToBoolean(_tmpEnabled);
                _result.setEnabled(_tmpEnabled_1);
                final Integer _tmpDelete;
                if(_cursor.isNull(_cursorIndexOfDelete)) {
                    _tmpDelete = null;
                } else {
                    _tmpDelete = _cursor.getInt(_cursorIndexOfDelete);
                }
                final Boolean _tmpDelete_1;
                _tmpDelete_1 = converters.intToBoolean(_tmpDelete);
                _result.setDelete(_tmpDelete_1);
                final String _tmpDisplayName;
                if(_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpUsername;
                if(_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                _result.setUsername(_tmpUsername);
                final String _tmpPassword;
                if(_cursor.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                }
                _result.setPassword(_tmpPassword);
                final Integer _tmpRememberPassword;
                if(_cursor.isNull(_cursorIndexOfRememberPassword)) {
                    _tmpRememberPassword = null;
                } else {
                    _tmpRememberPassword = _cursor.getInt(_cursorIndexOfRememberPassword);
                }
                final Boolean _tmpRememberPassword_1;
                _tmpRememberPassword_1 = converters.intToBoolean(_tmpRememberPassword);
                _result.setRememberPassword(_tmpRememberPassword_1);
                final int _tmpLoginType;
                _tmpLoginType = _cursor.getInt(_cursorIndexOfLoginType);
                _result.setLoginType(_tmpLoginType);
                final String _tmpLastLoggedInChildUsername;
                if(_cursor.isNull(_cursorIndexOfLastLoggedInChildUsername)) {
                    _tmpLastLoggedInChildUsername = null;
                } else {
                    _tmpLastLoggedInChildUsername = _cursor.getString(_cursorIndexOfLastLoggedInChildUsername);
                }
                _result.setLastLoggedInChildUsername(_tmpLastLoggedInChildUsername);
                final Integer _tmpIsLoggedIn;
                if(_cursor.isNull(_cursorIndexOfIsLoggedIn)) {
                    _tmpIsLoggedIn = null;
                } else {
                    _tmpIsLoggedIn = _cursor.getInt(_cursorIndexOfIsLoggedIn);
                }
                _result.setIsLoggedIn(_tmpIsLoggedIn);
            } else {
                _result = null;
            }
            // The span reports OK both when a user is found and when null is returned; only an
            // exception marks it as an error.
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } catch (Exception e) {
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.INTERNAL_ERROR);
                childSpan.setThrowable(e);
            }
            throw e;
        } finally {
            // The cursor is closed and the query released on the null path too.
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
            _statement.release();
        }
    }
}
