/*
 * Maps CaseEvent objects to and from rows of the caseEvents SQLite table through Room. Writes go
 * through the prepared adapters and the shared status statement built once in the constructor, and
 * each write runs inside its own database transaction. Reads bind their arguments to pooled
 * queries, walk a Cursor and copy each column into a new CaseEvent, turning SQL NULL into Java
 * null for the boxed fields. One read instead returns LiveData that re-runs the query whenever
 * Room reports a change to caseEvents.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements CaseEventDao over a single RoomDatabase; every adapter and statement below is bound
 * to that same database instance.
 */
public final class CaseEventDao_Impl implements CaseEventDao {
  /**
   * Database used for transactions, queries, the query executor and the invalidation tracker; all
   * methods share it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared insert for a CaseEvent; reused on each insert call so the SQL is compiled once.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCaseEvent;

  /**
   * Prepared delete that matches a row by its id alone; the other fields of the passed CaseEvent
   * are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCaseEvent;

  /**
   * Prepared full-row update keyed by id, used for batch updates.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCaseEvent;

  /**
   * Shared status-update statement; it must be acquired before use and released afterwards so the
   * next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public CaseEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds all thirteen columns in the same order as the column list in the INSERT text; a column
    // added to one must be added to the other at the same position.
    this.__insertionAdapterOfCaseEvent = new EntityInsertionAdapter<CaseEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example,
        // an event with id 0 gets a new id, while an event with id 7 that already exists replaces
        // row 7, because OR REPLACE deletes the conflicting row and inserts the new one.
        return "INSERT OR REPLACE INTO `caseEvents`(`id`,`clientId`,`caseId`,`typeId`,`subTypeId`,`isDefault`,`createdBy`,`createdByDeviceId`,`createdByChild`,`createdByChildDeviceId`,`createdTime`,`addedTime`,`eventStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaseEvent value) {
        // The id is a primitive long, so it is always bound. A value of 0 is then turned into NULL
        // by the SQL itself.
        stmt.bindLong(1, value.getId());
        // Every boxed or String field is checked for null and bound as SQL NULL, since the bind
        // calls take only non-null values.
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        // caseId is primitive and is bound directly, so it is never NULL in rows written here.
        stmt.bindLong(3, value.getCaseId());
        if (value.getTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTypeId());
        }
        if (value.getSubTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSubTypeId());
        }
        if (value.isDefault() == null) {
          stmt.bindNull(6);
        } else {
          // isDefault is held as an Integer rather than a boolean and is stored as an integer
          // column.
          stmt.bindLong(6, value.isDefault());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedBy());
        }
        if (value.getCreatedByDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreatedByDeviceId());
        }
        if (value.getCreatedByChild() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedByChild());
        }
        if (value.getCreatedByChildDeviceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCreatedByChildDeviceId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedTime());
        }
        if (value.getAddedTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddedTime());
        }
        // eventStatus is a primitive int, so it is always written as a number.
        stmt.bindLong(13, value.getEventStatus());
      }
    };
    // Deletes by primary key only; a CaseEvent whose id matches no row deletes nothing and raises
    // no error.
    this.__deletionAdapterOfCaseEvent = new EntityDeletionOrUpdateAdapter<CaseEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `caseEvents` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaseEvent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of an existing row; the row to change is found by the entity's current
    // id.
    this.__updateAdapterOfCaseEvent = new EntityDeletionOrUpdateAdapter<CaseEvent>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id itself, and the WHERE clause uses a fourteenth placeholder. OR
        // REPLACE means that if the new values clash with a uniqueness constraint on another row,
        // SQLite deletes that other row instead of failing.
        return "UPDATE OR REPLACE `caseEvents` SET `id` = ?,`clientId` = ?,`caseId` = ?,`typeId` = ?,`subTypeId` = ?,`isDefault` = ?,`createdBy` = ?,`createdByDeviceId` = ?,`createdByChild` = ?,`createdByChildDeviceId` = ?,`createdTime` = ?,`addedTime` = ?,`eventStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaseEvent value) {
        // Placeholders 1 to 13 repeat the insert binding order, so both adapters must change
        // together if the entity gains a column.
        stmt.bindLong(1, value.getId());
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        stmt.bindLong(3, value.getCaseId());
        if (value.getTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTypeId());
        }
        if (value.getSubTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSubTypeId());
        }
        if (value.isDefault() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.isDefault());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedBy());
        }
        if (value.getCreatedByDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreatedByDeviceId());
        }
        if (value.getCreatedByChild() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedByChild());
        }
        if (value.getCreatedByChildDeviceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCreatedByChildDeviceId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedTime());
        }
        if (value.getAddedTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddedTime());
        }
        stmt.bindLong(13, value.getEventStatus());
        // The same id is bound to both the SET id and the WHERE id, so an update never moves a row
        // to a different key.
        stmt.bindLong(14, value.getId());
      }
    };
    // Built once and handed out per call through acquire/release, so updateStatus does not
    // recompile the SQL.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets a new status on every event of one case, except rows whose status is already 1. For
        // example, a case with events at statuses 0, 1 and 2, after updateStatus(caseId, 3), holds
        // statuses 3, 1 and 3.
        String _query = "UPDATE caseEvents SET eventStatus = ? WHERE caseId = ? AND eventStatus <> 1";
        return _query;
      }
    };
  }

  /**
   * Wraps the insert in a transaction and returns the rowid reported for the inserted row; for an
   * id of 0 this is the newly assigned id.
   */
  @Override
  public long insert(CaseEvent caseEvent) {
    // beginTransaction is paired with endTransaction in the finally block. Without
    // setTransactionSuccessful being reached, endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCaseEvent.insertAndReturnId(caseEvent);
      // Reached only if the insert did not throw, so a failing insert leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one event by id inside a transaction; the count of deleted rows is not returned to the
   * caller.
   */
  @Override
  public void delete(CaseEvent caseEvent) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCaseEvent.handle(caseEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every event in the list inside one transaction, so either all of them are written or,
   * if any throws, none are. An empty list commits without changing anything.
   */
  @Override
  public void update(List<CaseEvent> caseEvents) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCaseEvent.handleMultiple(caseEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the status of all events for a case in one statement, skipping rows already at status 1
   * as the SQL defines.
   */
  @Override
  public void updateStatus(long caseId, int status) {
    // Acquired before the transaction starts and released in the finally block only after the
    // transaction ends, so the statement is returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Placeholder 1 is the new status and placeholder 2 is the case id, matching the order of
      // the ? marks in the UPDATE text.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, caseId);
      // The number of affected rows is dropped, so callers cannot tell whether any row changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Loads every event of one case, oldest id first. An unknown caseId gives an empty list, never
   * null.
   */
  @Override
  public List<CaseEvent> getCaseEvents(long caseId) {
    final String _sql = "SELECT * FROM caseEvents WHERE caseId = ? ORDER BY id ASC";
    // Takes a pooled query object sized for one argument; it is handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    // Runs on the calling thread without an explicit transaction, so Room decides whether
    // main-thread access is allowed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
      final int _cursorIndexOfEventStatus = _cursor.getColumnIndexOrThrow("eventStatus");
      // Presizes the list to the row count so adding rows does not grow the array.
      final List<CaseEvent> _result = new ArrayList<CaseEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CaseEvent _item;
        _item = new CaseEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpClientId;
        // getString already returns null for a NULL column, so String fields need no isNull check.
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _item.setCaseId(_tmpCaseId);
        final Integer _tmpTypeId;
        // Integer and Long columns are checked with isNull first, because getInt and getLong
        // return 0 for NULL and would hide the difference between "no type" and type 0.
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        _item.setTypeId(_tmpTypeId);
        final Integer _tmpSubTypeId;
        if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
          _tmpSubTypeId = null;
        } else {
          _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
        }
        _item.setSubTypeId(_tmpSubTypeId);
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _item.setIsDefault(_tmpIsDefault);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        final String _tmpCreatedByChild;
        _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
        _item.setCreatedByChild(_tmpCreatedByChild);
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpAddedTime;
        _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
        _item.setAddedTime(_tmpAddedTime);
        final int _tmpEventStatus;
        // eventStatus is read as a primitive, so a NULL in the column would come back as 0.
        _tmpEventStatus = _cursor.getInt(_cursorIndexOfEventStatus);
        _item.setEventStatus(_tmpEventStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData holding the events of one case, oldest id first. It recomputes on the
   * database query executor whenever the caseEvents table changes.
   */
  @Override
  public LiveData<List<CaseEvent>> getObservableCaseEvents(long caseId) {
    final String _sql = "SELECT * FROM caseEvents WHERE caseId = ? ORDER BY id ASC";
    // The statement is bound once here and reused by every recompute, so it cannot be released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    // compute runs off the main thread on the database's query executor, and its result is posted
    // to the LiveData.
    return new ComputableLiveData<List<CaseEvent>>(__db.getQueryExecutor()) {
      // Created on the first compute so the table observer is registered only once per LiveData
      // instance.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CaseEvent> compute() {
        // Registering inside compute, not in the constructor, means the observer is added only
        // once the LiveData is actually being computed.
        if (_observer == null) {
          // Watches the whole caseEvents table, so a change to any case's events triggers a
          // recompute of this case's list, not only changes to rows with this caseId.
          _observer = new InvalidationTracker.Observer("caseEvents") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the cached list stale and schedules compute to run again, which
              // refreshes observers with a fresh query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // Re-executes the same bound statement on every recompute; only the cursor is closed
        // afterwards.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
          final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
          final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
          final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
          final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
          final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
          final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
          final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
          final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
          final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
          final int _cursorIndexOfEventStatus = _cursor.getColumnIndexOrThrow("eventStatus");
          // Each recompute builds a new list, so observers receive a fresh object instead of a
          // mutated one.
          final List<CaseEvent> _result = new ArrayList<CaseEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CaseEvent _item;
            _item = new CaseEvent();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpClientId;
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
            _item.setClientId(_tmpClientId);
            final long _tmpCaseId;
            _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
            _item.setCaseId(_tmpCaseId);
            final Integer _tmpTypeId;
            if (_cursor.isNull(_cursorIndexOfTypeId)) {
              _tmpTypeId = null;
            } else {
              _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            }
            _item.setTypeId(_tmpTypeId);
            final Integer _tmpSubTypeId;
            if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
              _tmpSubTypeId = null;
            } else {
              _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
            }
            _item.setSubTypeId(_tmpSubTypeId);
            final Integer _tmpIsDefault;
            if (_cursor.isNull(_cursorIndexOfIsDefault)) {
              _tmpIsDefault = null;
            } else {
              _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
            }
            _item.setIsDefault(_tmpIsDefault);
            final String _tmpCreatedBy;
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            _item.setCreatedBy(_tmpCreatedBy);
            final Long _tmpCreatedByDeviceId;
            if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
              _tmpCreatedByDeviceId = null;
            } else {
              _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
            }
            _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
            final String _tmpCreatedByChild;
            _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
            _item.setCreatedByChild(_tmpCreatedByChild);
            final Long _tmpCreatedByChildDeviceId;
            if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
              _tmpCreatedByChildDeviceId = null;
            } else {
              _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
            }
            _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
            final String _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
            _item.setCreatedTime(_tmpCreatedTime);
            final String _tmpAddedTime;
            _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
            _item.setAddedTime(_tmpAddedTime);
            final int _tmpEventStatus;
            _tmpEventStatus = _cursor.getInt(_cursorIndexOfEventStatus);
            _item.setEventStatus(_tmpEventStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the shared statement stays alive for the next
          // recompute.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this object is garbage-collected, because every
      // recompute needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Looks up one event by primary key and returns null when no row matches.
   */
  @Override
  public CaseEvent getCaseEvent(Long caseEventId) {
    // LIMIT 1 stops the query after the first match; id is the primary key, so at most one row can
    // match anyway.
    final String _sql = "SELECT * FROM caseEvents WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, this case always
    // returns null.
    if (caseEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, caseEventId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
      final int _cursorIndexOfEventStatus = _cursor.getColumnIndexOrThrow("eventStatus");
      final CaseEvent _result;
      // moveToFirst returns false on an empty result, and the method then returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new CaseEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _result.setClientId(_tmpClientId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _result.setCaseId(_tmpCaseId);
        final Integer _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        _result.setTypeId(_tmpTypeId);
        final Integer _tmpSubTypeId;
        if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
          _tmpSubTypeId = null;
        } else {
          _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
        }
        _result.setSubTypeId(_tmpSubTypeId);
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _result.setIsDefault(_tmpIsDefault);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _result.setCreatedBy(_tmpCreatedBy);
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _result.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        final String _tmpCreatedByChild;
        _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
        _result.setCreatedByChild(_tmpCreatedByChild);
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _result.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final String _tmpAddedTime;
        _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
        _result.setAddedTime(_tmpAddedTime);
        final int _tmpEventStatus;
        _tmpEventStatus = _cursor.getInt(_cursorIndexOfEventStatus);
        _result.setEventStatus(_tmpEventStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one case's events of a given type, newest id first, so index 0 holds the most recently
   * inserted matching event.
   */
  @Override
  public List<CaseEvent> getCaseStatusEvents(long caseId, int typeId) {
    final String _sql = "SELECT * FROM caseEvents WHERE caseId = ? AND typeId = ? ORDER BY id DESC";
    // Two placeholders: caseId at position 1 and typeId at position 2, in the same order as in the
    // WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    // typeId is a primitive here, so rows whose typeId column is NULL can never match this query.
    _statement.bindLong(_argIndex, typeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
      final int _cursorIndexOfEventStatus = _cursor.getColumnIndexOrThrow("eventStatus");
      // An empty list, not null, is returned when the case has no events of that type.
      final List<CaseEvent> _result = new ArrayList<CaseEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CaseEvent _item;
        _item = new CaseEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _item.setCaseId(_tmpCaseId);
        final Integer _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        _item.setTypeId(_tmpTypeId);
        final Integer _tmpSubTypeId;
        if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
          _tmpSubTypeId = null;
        } else {
          _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
        }
        _item.setSubTypeId(_tmpSubTypeId);
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _item.setIsDefault(_tmpIsDefault);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        final String _tmpCreatedByChild;
        _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
        _item.setCreatedByChild(_tmpCreatedByChild);
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpAddedTime;
        _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
        _item.setAddedTime(_tmpAddedTime);
        final int _tmpEventStatus;
        _tmpEventStatus = _cursor.getInt(_cursorIndexOfEventStatus);
        _item.setEventStatus(_tmpEventStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds events of any case that are at a given status. Java picks this overload for an int
   * argument and the caseId overload for a long, so passing an int when a case id is meant queries
   * by status instead.
   */
  @Override
  public List<CaseEvent> getCaseEvents(int status) {
    // No ORDER BY is given, so SQL does not define the order of the returned rows; callers needing
    // an order must sort the list themselves.
    final String _sql = "SELECT * FROM caseEvents WHERE eventStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int status is widened to long for binding; the column holds integers, so the comparison
    // is unchanged.
    _statement.bindLong(_argIndex, status);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
      final int _cursorIndexOfEventStatus = _cursor.getColumnIndexOrThrow("eventStatus");
      // Collects matching rows from every case; the caseId of each item shows which case it
      // belongs to.
      final List<CaseEvent> _result = new ArrayList<CaseEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CaseEvent _item;
        _item = new CaseEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _item.setCaseId(_tmpCaseId);
        final Integer _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        _item.setTypeId(_tmpTypeId);
        final Integer _tmpSubTypeId;
        if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
          _tmpSubTypeId = null;
        } else {
          _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
        }
        _item.setSubTypeId(_tmpSubTypeId);
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _item.setIsDefault(_tmpIsDefault);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        final String _tmpCreatedByChild;
        _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
        _item.setCreatedByChild(_tmpCreatedByChild);
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpAddedTime;
        _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
        _item.setAddedTime(_tmpAddedTime);
        final int _tmpEventStatus;
        _tmpEventStatus = _cursor.getInt(_cursorIndexOfEventStatus);
        _item.setEventStatus(_tmpEventStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released here for every outcome, including an exception while
      // mapping rows.
      _cursor.close();
      _statement.release();
    }
  }
}
