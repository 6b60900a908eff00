/*
 * Reads and writes CaseEvent rows in the caseEvents table through a Room database. Each write
 * (insert, updateAll, deleteByClientId, updateStatus) binds its arguments and then runs inside a
 * beginTransaction/setTransactionSuccessful/endTransaction bracket. The get methods run one query
 * and copy every cursor column into a new CaseEvent. observeByCaseId instead hands its query to
 * the invalidation tracker, which re-runs it whenever caseEvents changes. Every method except
 * observeByCaseId opens a child "db" span when Sentry has an active span, marks it OK or
 * INTERNAL_ERROR, and finishes it before returning or rethrowing.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CaseEvent;

import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the final references set in the constructor. Cursors, queries, bound statements and
 * spans are locals of each call, so calls share nothing except the database and the three helpers.
 */
public final class CaseEventDao_Impl implements CaseEventDao {
  /**
   * Every method reaches the database through this reference: transactions, queries, compiled
   * statements and the invalidation tracker.
   */
  public final RoomDatabase __db;

  /**
   * Used only by insert, which needs the new row id back.
   */
  public final EntityInsertionAdapter<CaseEvent> __insertionAdapterOfCaseEvent;

  /**
   * Used only by updateAll, which applies it to each list element in turn.
   */
  public final EntityDeletionOrUpdateAdapter<CaseEvent> __updateAdapterOfCaseEvent;

  /**
   * Shared DELETE by clientId from DeleteCaseEventsByClientIdStatement. deleteByClientId is its only user in this
   * class.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByClientId;

  /**
   * All three helpers are built on the same database passed in here, so their statements run
   * against the same connection pool and transactions as the queries below.
   */
  public CaseEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaseEvent = new CaseEventInsertionAdapter(__db);
    this.__updateAdapterOfCaseEvent = new CaseEventUpdateAdapter(__db);
    this.__preparedStmtOfDeleteByClientId = new DeleteCaseEventsByClientIdStatement(__db);
  }

  /**
   * Inserts one event and returns the id the insertion adapter reports for the new row. A failure
   * is recorded on the span and rethrown unchanged, so callers see the original exception.
   */
  @Override
  public long insert(final CaseEvent event) {
    // Sentry.getSpan() gives the span active on this thread, or null. When it is null,
    // _sentry_tracingSpan2 stays null, and every tracing call below is guarded by a null check, so
    // the database work runs the same with or without tracing.
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    // Room's check throws if a coroutine-based transaction is in progress. This keeps a blocking
    // transaction from being opened inside it.
    this.__db.assertNotSuspendingTransaction();
    // The write runs between beginTransaction() and endTransaction(). endTransaction() sits in finally, so each beginTransaction() gets exactly one endTransaction()
    // whether or not the write throws.
    this.__db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCaseEvent.insertAndReturnId(event);
      // setTransactionSuccessful() is reached only when the write returned without throwing.
      __db.setTransactionSuccessful();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.setStatus(SpanStatus.OK);
      return _result;
    } catch(Exception _e) {
      if (_sentry_tracingSpan2 != null) {
        _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingSpan2.setThrowable(_e);
      }
      throw _e;
    } finally {
      // If setTransactionSuccessful() was not reached, endTransaction() rolls the write back. The
      // span is finished after that, so its duration includes the commit or rollback.
      this.__db.endTransaction();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
    }
  }

  /**
   * Writes the whole list inside one beginTransaction()/endTransaction() bracket, so every event in the list goes through the
   * same bracket.
   */
  @Override
  public void updateAll(final ArrayList<CaseEvent> events) {
    // The span set-up matches insert: no active span means no child span and no tracing calls.
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, and its affected-row count is discarded.
      // An empty list writes nothing but still commits an empty transaction. If an element in the
      // middle throws, the earlier updates in the list are rolled back with it.
      __updateAdapterOfCaseEvent.handleMultiple(events);
      // As in insert, setTransactionSuccessful() runs only when no element of the write threw.
      __db.setTransactionSuccessful();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.setStatus(SpanStatus.OK);
    } catch(Exception _e) {
      if (_sentry_tracingSpan2 != null) {
        _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingSpan2.setThrowable(_e);
      }
      // Rethrowing here, before the finally, means a failed batch leaves no partial changes
      // behind.
      throw _e;
    } finally {
      this.__db.endTransaction();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
    }
  }

  /**
   * Runs DELETE FROM caseEvents WHERE clientId = ? and returns the int from executeUpdateDelete(). Rows whose
   * clientId is NULL never match "= ?".
   */
  @Override
  public int deleteByClientId(final String clientId) {
    // The span set-up matches insert.
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    this.__db.assertNotSuspendingTransaction();
    // The statement is taken and bound before beginTransaction(). A failure while binding therefore leaves no beginTransaction()
    // without its endTransaction().
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByClientId.acquire();
    int _argIndex = 1;
    // The shared statement takes one argument at index 1. The value is bound once per acquire, so
    // each call binds its own clientId before executing.
    _stmt.bindString(_argIndex, clientId);
    this.__db.beginTransaction();
    final int _result;
    try {
      // executeUpdateDelete() returns the number of rows deleted, so 0 means no row had this
      // clientId.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.setStatus(SpanStatus.OK);
    } catch(Exception _e) {
      if (_sentry_tracingSpan2 != null) {
        _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingSpan2.setThrowable(_e);
      }
      throw _e;
    } finally {
      // Ending the transaction before release() means the shared statement is not handed back
      // while its write is still open.
      this.__db.endTransaction();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
      // The shared statement is handed back in the finally block, whether or not the delete succeeded.
      __preparedStmtOfDeleteByClientId.release(_stmt);
    }
    // _result is read only after the try completes. On a failure the method leaves by the rethrow,
    // so this line is never reached without a value.
    return _result;
  }

  /**
   * Returns the single row whose id matches, or null when none does. Nullable columns come back as
   * Java null. serverEventId, localCaseId, eventStatus and itemOrder are read with getLong/getInt
   * and no isNull check.
   */
  @Override
  public CaseEvent getById(final Long id) {
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    final io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    // With LIMIT 1 the cursor holds at most one row, so only the first one is mapped.
    final String _sql = "SELECT * FROM caseEvents WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. "id = NULL" is never true in SQL, so getById(null) finds no row
    // and returns null without throwing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    this.__db.assertNotSuspendingTransaction();
    // There is no beginTransaction()/endTransaction() bracket here. The read is one query, and the cursor holds the result
    // until it is closed.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
    final CaseEvent _result;
    try {
      try {
        // Column positions are looked up once by name before any row is read.
        // getColumnIndexOrThrow throws if a column is absent from the result, and that throw
        // passes through both catch blocks below, so the cursor and query are still released.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEventId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfLocalCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCaseId");
        final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "subTypeId");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
        final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStatus");
        final int _cursorIndexOfItemOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOrder");
        // moveToFirst() returns false on an empty cursor. That path sets the result to null
        // instead of building an empty CaseEvent.
        if(_cursor.moveToFirst()) {
          _result = new CaseEvent();
          _result.setId(_cursor.getLong(_cursorIndexOfId));
          _result.setServerEventId(_cursor.getLong(_cursorIndexOfServerEventId));
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _result.setClientId(null);
          } else {
            _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
          }
          _result.setLocalCaseId(_cursor.getLong(_cursorIndexOfLocalCaseId));
          // The serverCaseId column is copied into the caseId property. The same mapping appears
          // in every read below.
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _result.setCaseId(null);
          } else {
            _result.setCaseId(_cursor.getLong(_cursorIndexOfCaseId));
          }
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _result.setTypeId(null);
          } else {
            _result.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
            _result.setSubTypeId(null);
          } else {
            _result.setSubTypeId(_cursor.getInt(_cursorIndexOfSubTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfIsDefault)) {
            _result.setIsDefault(null);
          } else {
            _result.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _result.setCreatedBy(null);
          } else {
            _result.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _result.setCreatedByDeviceId(null);
          } else {
            _result.setCreatedByDeviceId(_cursor.getLong(_cursorIndexOfCreatedByDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _result.setCreatedByChild(null);
          } else {
            _result.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _result.setCreatedByChildDeviceId(null);
          } else {
            _result.setCreatedByChildDeviceId(_cursor.getLong(_cursorIndexOfCreatedByChildDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _result.setCreatedTime(null);
          } else {
            _result.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
          }
          if (_cursor.isNull(_cursorIndexOfAddedTime)) {
            _result.setAddedTime(null);
          } else {
            _result.setAddedTime(_cursor.getString(_cursorIndexOfAddedTime));
          }
          // eventStatus and itemOrder are copied straight from getInt, so they never become null
          // on the entity.
          _result.setEventStatus(_cursor.getInt(_cursorIndexOfEventStatus));
          _result.setItemOrder(_cursor.getInt(_cursorIndexOfItemOrder));
        } else {
          _result = null;
        }
      } catch(Exception _e) {
        if (_sentry_tracingSpan2 != null) {
          _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingSpan2.setThrowable(_e);
        }
        throw _e;
      }
    } catch(Throwable _t) {
      _cursor.close();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
      _statement.release();
      throw _t;
    }
    // The cursor is closed before the query is released. After release() the RoomSQLiteQuery goes
    // back to Room's shared pool and must not be touched again.
    _cursor.close();
    if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  /**
   * Filters on serverCaseId, while getByCaseId filters on localCaseId, though both parameters
   * are named caseId. Rows sort by addedTime, then itemOrder, then serverEventId, all ascending.
   * addedTime is bound as a string, so it sorts as text. Example: two rows with equal addedTime
   * and itemOrder 2 and 1 come out 1 first.
   */
  @Override
  public LiveData<List<CaseEvent>> observeByCaseId(final long caseId) {
    final String _sql = "SELECT * FROM caseEvents WHERE serverCaseId = ? ORDER BY addedTime, itemOrder, serverEventId";
    // The query is taken from Room's pool with room for one argument, matching the single "?" in
    // _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // This binding is made once. Every re-run of the returned LiveData reuses this statement, so
    // the caseId stays fixed for the life of that LiveData. A different case needs a new call.
    _statement.bindLong(_argIndex, caseId);
    // No span is opened here; CaseEventsByCaseIdCallable.call() opens its own. The callable keeps
    // _statement and releases it only in finalize(), so it is not released here.
    return __db.getInvalidationTracker().createLiveData(new String[] {"caseEvents"}, false, new CaseEventsByCaseIdCallable(this, _statement));
  }

  /**
   * Returns all rows whose localCaseId matches, in ascending order of addedTime, then itemOrder,
   * then serverEventId. The result is never null: no match gives an empty list.
   */
  @Override
  public ArrayList<CaseEvent> getByCaseId(final long caseId) {
    // The span set-up matches getById.
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    final io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    // The WHERE clause uses localCaseId, and the ORDER BY is the same as in observeByCaseId. For
    // the same ordering, the two differ only in which case-id column they filter on.
    final String _sql = "SELECT * FROM caseEvents WHERE localCaseId = ? ORDER BY addedTime, itemOrder, serverEventId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
    final ArrayList<CaseEvent> _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEventId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfLocalCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCaseId");
        final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "subTypeId");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
        final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStatus");
        final int _cursorIndexOfItemOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOrder");
        // The list is sized from getCount() up front, so adding rows does not grow it.
        _result = new ArrayList<CaseEvent>(_cursor.getCount());
        // A new cursor starts before its first row, so the first moveToNext() lands on row one. On
        // an empty cursor it returns false at once, and the list stays empty.
        while(_cursor.moveToNext()) {
          final CaseEvent _item;
          _item = new CaseEvent();
          _item.setId(_cursor.getLong(_cursorIndexOfId));
          _item.setServerEventId(_cursor.getLong(_cursorIndexOfServerEventId));
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _item.setClientId(null);
          } else {
            _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
          }
          _item.setLocalCaseId(_cursor.getLong(_cursorIndexOfLocalCaseId));
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _item.setCaseId(null);
          } else {
            _item.setCaseId(_cursor.getLong(_cursorIndexOfCaseId));
          }
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _item.setTypeId(null);
          } else {
            _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
            _item.setSubTypeId(null);
          } else {
            _item.setSubTypeId(_cursor.getInt(_cursorIndexOfSubTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfIsDefault)) {
            _item.setIsDefault(null);
          } else {
            _item.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _item.setCreatedBy(null);
          } else {
            _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _item.setCreatedByDeviceId(null);
          } else {
            _item.setCreatedByDeviceId(_cursor.getLong(_cursorIndexOfCreatedByDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _item.setCreatedByChild(null);
          } else {
            _item.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _item.setCreatedByChildDeviceId(null);
          } else {
            _item.setCreatedByChildDeviceId(_cursor.getLong(_cursorIndexOfCreatedByChildDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _item.setCreatedTime(null);
          } else {
            _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
          }
          if (_cursor.isNull(_cursorIndexOfAddedTime)) {
            _item.setAddedTime(null);
          } else {
            _item.setAddedTime(_cursor.getString(_cursorIndexOfAddedTime));
          }
          _item.setEventStatus(_cursor.getInt(_cursorIndexOfEventStatus));
          _item.setItemOrder(_cursor.getInt(_cursorIndexOfItemOrder));
          // Each row gets its own CaseEvent instance, so later changes to one list element do not
          // affect another.
          _result.add(_item);
        }
      } catch(Exception _e) {
        if (_sentry_tracingSpan2 != null) {
          _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingSpan2.setThrowable(_e);
        }
        throw _e;
      }
    } catch(Throwable _t) {
      _cursor.close();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
      _statement.release();
      throw _t;
    }
    _cursor.close();
    if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  /**
   * Returns every row whose eventStatus equals the argument. No match gives an empty list, not
   * null.
   */
  @Override
  public ArrayList<CaseEvent> getByDataStatus(final int eventStatus) {
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    final io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    // There is no ORDER BY, so SQL leaves the row order unspecified. Callers that need a fixed
    // order must sort the list themselves.
    final String _sql = "SELECT * FROM caseEvents WHERE eventStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound with bindLong. SQLite compares it as an integer against the eventStatus
    // column.
    _statement.bindLong(_argIndex, eventStatus);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
    final ArrayList<CaseEvent> _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEventId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfLocalCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCaseId");
        final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "subTypeId");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
        final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStatus");
        final int _cursorIndexOfItemOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOrder");
        // The mapping loop matches getByCaseId, including the serverCaseId to caseId mapping and
        // the unchecked getInt for eventStatus and itemOrder.
        _result = new ArrayList<CaseEvent>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CaseEvent _item;
          _item = new CaseEvent();
          _item.setId(_cursor.getLong(_cursorIndexOfId));
          _item.setServerEventId(_cursor.getLong(_cursorIndexOfServerEventId));
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _item.setClientId(null);
          } else {
            _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
          }
          _item.setLocalCaseId(_cursor.getLong(_cursorIndexOfLocalCaseId));
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _item.setCaseId(null);
          } else {
            _item.setCaseId(_cursor.getLong(_cursorIndexOfCaseId));
          }
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _item.setTypeId(null);
          } else {
            _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
            _item.setSubTypeId(null);
          } else {
            _item.setSubTypeId(_cursor.getInt(_cursorIndexOfSubTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfIsDefault)) {
            _item.setIsDefault(null);
          } else {
            _item.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _item.setCreatedBy(null);
          } else {
            _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _item.setCreatedByDeviceId(null);
          } else {
            _item.setCreatedByDeviceId(_cursor.getLong(_cursorIndexOfCreatedByDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _item.setCreatedByChild(null);
          } else {
            _item.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _item.setCreatedByChildDeviceId(null);
          } else {
            _item.setCreatedByChildDeviceId(_cursor.getLong(_cursorIndexOfCreatedByChildDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _item.setCreatedTime(null);
          } else {
            _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
          }
          if (_cursor.isNull(_cursorIndexOfAddedTime)) {
            _item.setAddedTime(null);
          } else {
            _item.setAddedTime(_cursor.getString(_cursorIndexOfAddedTime));
          }
          _item.setEventStatus(_cursor.getInt(_cursorIndexOfEventStatus));
          _item.setItemOrder(_cursor.getInt(_cursorIndexOfItemOrder));
          _result.add(_item);
        }
      } catch(Exception _e) {
        if (_sentry_tracingSpan2 != null) {
          _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingSpan2.setThrowable(_e);
        }
        throw _e;
      }
    } catch(Throwable _t) {
      _cursor.close();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
      _statement.release();
      throw _t;
    }
    // On success the cursor is closed, the span is finished with OK, and the query is released, in
    // the same order as in every other read.
    _cursor.close();
    if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  /**
   * Returns rows matching both serverCaseId and typeId, newest first. The parameter named
   * eventStatus is the value bound to the typeId placeholder, and eventStatus is not filtered at
   * all.
   */
  @Override
  public ArrayList<CaseEvent> getByType(final int eventStatus, final long caseId) {
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    final io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    // Every sort key is DESC here, the reverse of observeByCaseId and getByCaseId. Example: two
    // rows with equal addedTime and itemOrder 2 and 1 come out 2 first, and a further tie goes to
    // the higher serverEventId.
    final String _sql = "SELECT * FROM caseEvents WHERE serverCaseId = ? AND typeId = ? ORDER BY addedTime DESC, itemOrder DESC, serverEventId DESC";
    // The pooled query is acquired with room for two arguments, matching the two "?" in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is serverCaseId and gets caseId. Placeholder 2 is typeId and gets the
    // eventStatus argument. Swapping these two lines would swap the filters.
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventStatus);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
    final ArrayList<CaseEvent> _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEventId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfLocalCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCaseId");
        final int _cursorIndexOfCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
        final int _cursorIndexOfSubTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "subTypeId");
        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
        final int _cursorIndexOfEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStatus");
        final int _cursorIndexOfItemOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOrder");
        // An empty result gives an empty list, the same as the other list reads.
        _result = new ArrayList<CaseEvent>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CaseEvent _item;
          _item = new CaseEvent();
          _item.setId(_cursor.getLong(_cursorIndexOfId));
          _item.setServerEventId(_cursor.getLong(_cursorIndexOfServerEventId));
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _item.setClientId(null);
          } else {
            _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
          }
          _item.setLocalCaseId(_cursor.getLong(_cursorIndexOfLocalCaseId));
          if (_cursor.isNull(_cursorIndexOfCaseId)) {
            _item.setCaseId(null);
          } else {
            _item.setCaseId(_cursor.getLong(_cursorIndexOfCaseId));
          }
          if (_cursor.isNull(_cursorIndexOfTypeId)) {
            _item.setTypeId(null);
          } else {
            _item.setTypeId(_cursor.getInt(_cursorIndexOfTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
            _item.setSubTypeId(null);
          } else {
            _item.setSubTypeId(_cursor.getInt(_cursorIndexOfSubTypeId));
          }
          if (_cursor.isNull(_cursorIndexOfIsDefault)) {
            _item.setIsDefault(null);
          } else {
            _item.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _item.setCreatedBy(null);
          } else {
            _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _item.setCreatedByDeviceId(null);
          } else {
            _item.setCreatedByDeviceId(_cursor.getLong(_cursorIndexOfCreatedByDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _item.setCreatedByChild(null);
          } else {
            _item.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _item.setCreatedByChildDeviceId(null);
          } else {
            _item.setCreatedByChildDeviceId(_cursor.getLong(_cursorIndexOfCreatedByChildDeviceId));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _item.setCreatedTime(null);
          } else {
            _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
          }
          if (_cursor.isNull(_cursorIndexOfAddedTime)) {
            _item.setAddedTime(null);
          } else {
            _item.setAddedTime(_cursor.getString(_cursorIndexOfAddedTime));
          }
          _item.setEventStatus(_cursor.getInt(_cursorIndexOfEventStatus));
          _item.setItemOrder(_cursor.getInt(_cursorIndexOfItemOrder));
          _result.add(_item);
        }
      } catch(Exception _e) {
        if (_sentry_tracingSpan2 != null) {
          _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingSpan2.setThrowable(_e);
        }
        throw _e;
      }
    } catch(Throwable _t) {
      _cursor.close();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
      _statement.release();
      throw _t;
    }
    // The success path closes, finishes with OK and releases in the same order as getById.
    _cursor.close();
    if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish(SpanStatus.OK);
    _statement.release();
    return _result;
  }

  /**
   * Sets eventStatus on rows of one serverCaseId whose id is in the given list, skipping rows
   * whose eventStatus is already 1. The values in serverEventIds are matched against the id
   * column, not serverEventId. No count is returned.
   */
  @Override
  public void updateStatus(final long caseId, final List<Long> serverEventIds,
      final int eventStatus) {
    // The span set-up matches insert.
    io.sentry.ISpan _sentry_tracingSpan = Sentry.getSpan();
    io.sentry.ISpan _sentry_tracingSpan2;
    if (_sentry_tracingSpan != null)
    _sentry_tracingSpan2 = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseEventDao");
    else _sentry_tracingSpan2 = null;
    this.__db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    // The SQL text is rebuilt on each call because the number of placeholders in the IN list
    // depends on the list size.
    _stringBuilder.append("UPDATE caseEvents SET eventStatus = ? WHERE serverCaseId = ? AND id in (");
    final int _inputSize = serverEventIds.size();
    // appendPlaceholders writes one "?" per element, separated by commas. Example: 3 ids give "id
    // in (?,?,?)". eventStatus then binds at 1, caseId at 2, and the ids at 3, 4 and 5. SQLite
    // caps how many placeholders a single statement may hold, so a very long list can make
    // compileStatement fail.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows whose eventStatus is 1 keep it. A row whose eventStatus is NULL is also left alone,
    // because "NULL <> 1" is not true in SQL.
    _stringBuilder.append(") AND eventStatus <> 1");
    final String _sql = _stringBuilder.toString();
    // Unlike deleteByClientId, this statement is compiled fresh each call rather than taken from a
    // shared prepared statement, since its SQL text varies.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, eventStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, caseId);
    // The id placeholders start at index 3 because indexes 1 and 2 are already used by eventStatus
    // and caseId.
    _argIndex = 3;
    // Each Long is unboxed, so a null element throws NullPointerException before beginTransaction() is reached.
    for (long _item : serverEventIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // All binding finishes before the transaction opens, so a binding failure never leaves a
    // transaction to close.
    this.__db.beginTransaction();
    try {
      // The row count returned here is discarded. A list with no matching ids, or only rows
      // already at status 1, changes nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.setStatus(SpanStatus.OK);
    } catch(Exception _e) {
      if (_sentry_tracingSpan2 != null) {
        _sentry_tracingSpan2.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingSpan2.setThrowable(_e);
      }
      throw _e;
    } finally {
      // Without setTransactionSuccessful(), endTransaction() rolls back the update, so a failed
      // statement leaves every row unchanged.
      this.__db.endTransaction();
      if (_sentry_tracingSpan2 != null) _sentry_tracingSpan2.finish();
    }
  }
}
