/*
 * Maps `Case` objects to and from rows of the `cases` table through Room. The constructor builds
 * three entity adapters (insert, delete and full-row update) and two shared statements (status
 * change and id change); the single-row write methods reuse them inside a transaction. The read
 * methods bind their parameters into a pooled query, look up each column index by name and copy
 * every column into a new `Case`, turning NULL numeric columns into null boxed values. One method
 * instead returns a paging factory whose data sources run the same query page by page with LIMIT
 * and OFFSET.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.workflow.Case;

import java.util.ArrayList;
import java.util.List;

/**
 * Every SQL string and statement object is created once in the constructor and kept in final
 * fields. Each read method copies the same sixteen columns in the same order, so a column added to
 * `cases` must be added to the insert, update and every row-reading block together.
 */
@SuppressWarnings("unchecked")
public final class CaseDao_Impl implements CaseDao {
  /**
   * The database that every statement runs on; each write method opens and closes its transaction
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for whole `Case` rows; the conflict rule and id handling are in its SQL below.
   */
  private final EntityInsertionAdapter<Case> __insertionAdapterOfCase;

  /**
   * Delete adapter that matches a row by `id` alone.
   */
  private final EntityDeletionOrUpdateAdapter<Case> __deletionAdapterOfCase;

  /**
   * Full-row update adapter that rewrites all sixteen columns of the row with the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<Case> __updateAdapterOfCase;

  /**
   * Reusable statement behind `updateStatus`; its `acquire` and `release` calls must always come
   * in pairs.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Reusable statement behind `updateCaseId`; it is acquired and released the same way as the
   * status statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCaseId;

  /**
   * Only creates the adapter and statement objects. The SQL text is compiled when a statement is
   * first used, so building this object does not touch the database.
   */
  public CaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCase = new EntityInsertionAdapter<Case>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` stores an id of 0 as NULL, so the database can assign a key when `id` is
        // an integer primary key. For example, a new `Case` with id 0 gets a fresh id, while a
        // `Case` with id 42 is written as 42. Because of `OR REPLACE`, an existing row with key 42
        // is deleted and replaced rather than causing an error.
        return "INSERT OR REPLACE INTO `cases`(`id`,`userId`,`clientId`,`schemaVersion`,`templateId`,`caseType`,`sequenceNumber`,`organizationId`,`statusId`,`eventCount`,`createdBy`,`createdByDeviceId`,`createdByChild`,`createdByChildDeviceId`,`createdTime`,`caseStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Case value) {
        // Placeholder numbers follow the column list in the SQL: 1 is `id`, 2 is `userId`, and so
        // on through 16 for `caseStatus`. Reordering the list means renumbering every bind here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        // Nullable fields are tested before binding because `bindLong` and `bindString` take plain
        // values. A null boxed number would throw while unboxing, so NULL is bound explicitly
        // instead.
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        if (value.getSchemaVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSchemaVersion());
        }
        // `templateId` is bound without a null check, like `userId`, `eventCount` and
        // `caseStatus`, so these getters must always yield a value.
        stmt.bindLong(5, value.getTemplateId());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getSequenceNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSequenceNumber());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOrganizationId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStatusId());
        }
        stmt.bindLong(10, value.getEventCount());
        if (value.getCreatedBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedBy());
        }
        if (value.getCreatedByDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreatedByDeviceId());
        }
        if (value.getCreatedByChild() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedByChild());
        }
        if (value.getCreatedByChildDeviceId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCreatedByChildDeviceId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreatedTime());
        }
        // The sixteenth placeholder is the last one. Its count must match the sixteen `?` marks in
        // the insert SQL.
        stmt.bindLong(16, value.getCaseStatus());
      }
    };
    this.__deletionAdapterOfCase = new EntityDeletionOrUpdateAdapter<Case>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is compared. The other fields of the passed `Case` play no part in
        // finding the row.
        return "DELETE FROM `cases` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Case value) {
        // The single placeholder takes the entity's id. An id with no matching row deletes
        // nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCase = new EntityDeletionOrUpdateAdapter<Case>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` means that if the new values break a unique constraint, the conflicting
        // other row is deleted instead of the update failing. The `WHERE` placeholder picks the
        // row to change.
        return "UPDATE OR REPLACE `cases` SET `id` = ?,`userId` = ?,`clientId` = ?,`schemaVersion` = ?,`templateId` = ?,`caseType` = ?,`sequenceNumber` = ?,`organizationId` = ?,`statusId` = ?,`eventCount` = ?,`createdBy` = ?,`createdByDeviceId` = ?,`createdByChild` = ?,`createdByChildDeviceId` = ?,`createdTime` = ?,`caseStatus` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Case value) {
        // Placeholders 1 to 16 follow the same column order as the insert adapter, so both bind
        // blocks must be changed together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        if (value.getSchemaVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSchemaVersion());
        }
        stmt.bindLong(5, value.getTemplateId());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getSequenceNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSequenceNumber());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOrganizationId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStatusId());
        }
        stmt.bindLong(10, value.getEventCount());
        if (value.getCreatedBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedBy());
        }
        if (value.getCreatedByDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreatedByDeviceId());
        }
        if (value.getCreatedByChild() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedByChild());
        }
        if (value.getCreatedByChildDeviceId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCreatedByChildDeviceId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreatedTime());
        }
        stmt.bindLong(16, value.getCaseStatus());
        // The seventeenth placeholder feeds the `WHERE` clause with the same id bound to 1. The
        // row therefore keeps its key, and this path cannot move a row to a new id; `updateCaseId`
        // does that.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `caseStatus <> 1` condition makes a row whose status is already 1 immune to this
        // statement. For example, `updateStatus(7, 3)` turns a status of 2 on row 7 into 3, but
        // leaves a status of 1 as 1.
        final String _query = "UPDATE cases SET caseStatus = ? WHERE id = ? AND caseStatus <> 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCaseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose `clientId` equals the second argument gets its `id` replaced by the
        // first. This lets a row found by `clientId` take on a new id without knowing its old one.
        final String _query = "UPDATE cases SET id = ? WHERE clientId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Case vararg) {
    // The transaction makes the insert atomic. Any exception before `setTransactionSuccessful`
    // leaves it unmarked, and `endTransaction` then rolls back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCase.insertAndReturnId(vararg);
      // This must come after the write and before `endTransaction`, otherwise the insert is
      // discarded even though it ran without error.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Case vararg) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // `_total` starts at 0 and the adapter adds its affected-row count, so an unknown id yields
      // 0 rather than an error.
      _total += __deletionAdapterOfCase.handle(vararg);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Case vararg) {
    __db.beginTransaction();
    try {
      // Runs the full-row `UPDATE OR REPLACE` for this entity. Every column, including nullable
      // ones, is overwritten with the entity's current values.
      __updateAdapterOfCase.handle(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final long caseID, final int status) {
    // `acquire` hands out the shared compiled statement, or a new one if the shared one is in use.
    // The matching `release` in `finally` returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The status is bound first because the `SET` placeholder comes before the `WHERE id`
      // placeholder in the SQL.
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, caseID);
      // Runs the update. It changes zero or one row, and the count it returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, inside `finally`, so the shared statement is returned
      // even when binding or executing throws.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateCaseId(final long caseId, final String clientId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCaseId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new id goes to placeholder 1, the `SET` value, and the clientId to placeholder 2, the
      // `WHERE` value.
      _stmt.bindLong(_argIndex, caseId);
      _argIndex = 2;
      // A null clientId is bound as NULL. In SQL, `clientId = NULL` is never true, so this call
      // then changes no rows.
      if (clientId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, clientId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned in `finally` for the same reason as in `updateStatus`.
      __preparedStmtOfUpdateCaseId.release(_stmt);
    }
  }

  @Override
  public Case getCase(final long caseID, final long userId) {
    final String _sql = "SELECT * FROM cases WHERE id = ? AND userId = ?";
    // Takes a pooled query object sized for two arguments. It is released in `finally` once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // The query runs immediately on the calling thread. The method returns a finished object, not
    // an observable result.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by column name once, before any row is read. A missing column throws
      // here instead of silently reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfSchemaVersion = _cursor.getColumnIndexOrThrow("schemaVersion");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("caseType");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("sequenceNumber");
      final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("eventCount");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCaseStatus = _cursor.getColumnIndexOrThrow("caseStatus");
      final Case _result;
      // Only the first row is read. If no row matches, `moveToFirst` is false and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new Case();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        final Integer _tmpSchemaVersion;
        // `getInt` reads a NULL column as 0, so `isNull` is checked first to keep a missing value
        // as null instead of a real 0.
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
        }
        _result.setSchemaVersion(_tmpSchemaVersion);
        _result.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
        // `getString` already returns null for a NULL column, so string columns need no separate
        // check.
        _result.setType(_cursor.getString(_cursorIndexOfType));
        final Integer _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        }
        _result.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _result.setOrganizationId(_tmpOrganizationId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _result.setStatusId(_tmpStatusId);
        // `eventCount` and `caseStatus` are read without `isNull`, so a NULL in either column
        // arrives as 0.
        _result.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
        _result.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _result.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        _result.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _result.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        _result.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        _result.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Case getCase(final long caseID) {
    final String _sql = "SELECT * FROM cases WHERE id = ?";
    // A pool slot sized for one argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfSchemaVersion = _cursor.getColumnIndexOrThrow("schemaVersion");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("caseType");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("sequenceNumber");
      final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("eventCount");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCaseStatus = _cursor.getColumnIndexOrThrow("caseStatus");
      final Case _result;
      // As in the two-argument version, a missing row yields null, and only the first row is used.
      if(_cursor.moveToFirst()) {
        _result = new Case();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setClientId(_cursor.getString(_cursorIndexOfClientId));
        final Integer _tmpSchemaVersion;
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
        }
        _result.setSchemaVersion(_tmpSchemaVersion);
        _result.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        final Integer _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        }
        _result.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _result.setOrganizationId(_tmpOrganizationId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _result.setStatusId(_tmpStatusId);
        _result.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
        _result.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _result.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        _result.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _result.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        _result.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        _result.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
      } else {
        _result = null;
      }
      // The result is either a fully populated `Case` or null; it is never partly filled.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public androidx.paging.DataSource.Factory<Integer, Case> getCases(final long userId) {
    // `createdTime` is read as a string, so `DESC` sorts it as text, which matches time order only
    // if the stored format sorts that way.
    final String _sql = "SELECT * FROM cases WHERE userId = ? ORDER BY createdTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The user id is bound once here, and this one query object is shared by every data source the
    // factory creates.
    _statement.bindLong(_argIndex, userId);
    return new androidx.paging.DataSource.Factory<Integer, Case>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<Case> create() {
        // The data source wraps the query with LIMIT and OFFSET for each page. Naming the `cases`
        // table makes it invalidate itself when that table changes, so the pager creates a fresh
        // one. `false` means page loads are not wrapped in a transaction.
        return new androidx.room.paging.LimitOffsetDataSource<Case>(__db,_statement,false,"cases") {
          @Override
          protected List<Case> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfClientId = cursor.getColumnIndexOrThrow("clientId");
            final int _cursorIndexOfSchemaVersion = cursor.getColumnIndexOrThrow("schemaVersion");
            final int _cursorIndexOfTemplateId = cursor.getColumnIndexOrThrow("templateId");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("caseType");
            final int _cursorIndexOfSequenceNumber = cursor.getColumnIndexOrThrow("sequenceNumber");
            final int _cursorIndexOfOrganizationId = cursor.getColumnIndexOrThrow("organizationId");
            final int _cursorIndexOfStatusId = cursor.getColumnIndexOrThrow("statusId");
            final int _cursorIndexOfEventCount = cursor.getColumnIndexOrThrow("eventCount");
            final int _cursorIndexOfCreatedBy = cursor.getColumnIndexOrThrow("createdBy");
            final int _cursorIndexOfCreatedByDeviceId = cursor.getColumnIndexOrThrow("createdByDeviceId");
            final int _cursorIndexOfCreatedByChild = cursor.getColumnIndexOrThrow("createdByChild");
            final int _cursorIndexOfCreatedByChildDeviceId = cursor.getColumnIndexOrThrow("createdByChildDeviceId");
            final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
            final int _cursorIndexOfCaseStatus = cursor.getColumnIndexOrThrow("caseStatus");
            // The list is presized to the page's row count, so adding items does not grow it.
            final List<Case> _result = new ArrayList<Case>(cursor.getCount());
            // `moveToNext` starts before the first row, so every row of the page is read once. An
            // empty page gives an empty list.
            while(cursor.moveToNext()) {
              final Case _item;
              _item = new Case();
              _item.setId(cursor.getLong(_cursorIndexOfId));
              _item.setUserId(cursor.getLong(_cursorIndexOfUserId));
              _item.setClientId(cursor.getString(_cursorIndexOfClientId));
              final Integer _tmpSchemaVersion;
              if (cursor.isNull(_cursorIndexOfSchemaVersion)) {
                _tmpSchemaVersion = null;
              } else {
                _tmpSchemaVersion = cursor.getInt(_cursorIndexOfSchemaVersion);
              }
              _item.setSchemaVersion(_tmpSchemaVersion);
              _item.setTemplateId(cursor.getLong(_cursorIndexOfTemplateId));
              _item.setType(cursor.getString(_cursorIndexOfType));
              final Integer _tmpSequenceNumber;
              if (cursor.isNull(_cursorIndexOfSequenceNumber)) {
                _tmpSequenceNumber = null;
              } else {
                _tmpSequenceNumber = cursor.getInt(_cursorIndexOfSequenceNumber);
              }
              _item.setSequenceNumber(_tmpSequenceNumber);
              final Integer _tmpOrganizationId;
              if (cursor.isNull(_cursorIndexOfOrganizationId)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = cursor.getInt(_cursorIndexOfOrganizationId);
              }
              _item.setOrganizationId(_tmpOrganizationId);
              final Integer _tmpStatusId;
              if (cursor.isNull(_cursorIndexOfStatusId)) {
                _tmpStatusId = null;
              } else {
                _tmpStatusId = cursor.getInt(_cursorIndexOfStatusId);
              }
              _item.setStatusId(_tmpStatusId);
              _item.setEventCount(cursor.getInt(_cursorIndexOfEventCount));
              _item.setCreatedBy(cursor.getString(_cursorIndexOfCreatedBy));
              final Long _tmpCreatedByDeviceId;
              if (cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
                _tmpCreatedByDeviceId = null;
              } else {
                _tmpCreatedByDeviceId = cursor.getLong(_cursorIndexOfCreatedByDeviceId);
              }
              _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
              _item.setCreatedByChild(cursor.getString(_cursorIndexOfCreatedByChild));
              final Long _tmpCreatedByChildDeviceId;
              if (cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
                _tmpCreatedByChildDeviceId = null;
              } else {
                _tmpCreatedByChildDeviceId = cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
              }
              _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
              _item.setCreatedTime(cursor.getString(_cursorIndexOfCreatedTime));
              _item.setCaseStatus(cursor.getInt(_cursorIndexOfCaseStatus));
              // Items are added in cursor order, which keeps the descending `createdTime` order
              // across the page.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Case> getAllCase() {
    final String _sql = "SELECT * FROM cases";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfSchemaVersion = _cursor.getColumnIndexOrThrow("schemaVersion");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("caseType");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("sequenceNumber");
      final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("eventCount");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCaseStatus = _cursor.getColumnIndexOrThrow("caseStatus");
      // Presized from the cursor's row count.
      final List<Case> _result = new ArrayList<Case>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Case _item;
        _item = new Case();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        final Integer _tmpSchemaVersion;
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
        }
        _item.setSchemaVersion(_tmpSchemaVersion);
        _item.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        final Integer _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        }
        _item.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _item.setOrganizationId(_tmpOrganizationId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _item.setStatusId(_tmpStatusId);
        _item.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
        _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        _item.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
        _result.add(_item);
      }
      // Always a list, never null, even when the table is empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Case> getCases(final int caseStatus, final long userId) {
    final String _sql = "SELECT * FROM cases WHERE caseStatus = ? AND userId = ? ORDER BY createdTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The status fills the first placeholder and the user id the second, matching their order in
    // the `WHERE` clause.
    _statement.bindLong(_argIndex, caseStatus);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfSchemaVersion = _cursor.getColumnIndexOrThrow("schemaVersion");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("caseType");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("sequenceNumber");
      final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("eventCount");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedByChild = _cursor.getColumnIndexOrThrow("createdByChild");
      final int _cursorIndexOfCreatedByChildDeviceId = _cursor.getColumnIndexOrThrow("createdByChildDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfCaseStatus = _cursor.getColumnIndexOrThrow("caseStatus");
      // Starts empty and presized, so no matches yields an empty list rather than null.
      final List<Case> _result = new ArrayList<Case>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Case _item;
        _item = new Case();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setClientId(_cursor.getString(_cursorIndexOfClientId));
        final Integer _tmpSchemaVersion;
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
        }
        _item.setSchemaVersion(_tmpSchemaVersion);
        _item.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        final Integer _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        }
        _item.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _item.setOrganizationId(_tmpOrganizationId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _item.setStatusId(_tmpStatusId);
        _item.setEventCount(_cursor.getInt(_cursorIndexOfEventCount));
        _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        _item.setCreatedByChild(_cursor.getString(_cursorIndexOfCreatedByChild));
        final Long _tmpCreatedByChildDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
          _tmpCreatedByChildDeviceId = null;
        } else {
          _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
        }
        _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
        _item.setCreatedTime(_cursor.getString(_cursorIndexOfCreatedTime));
        _item.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
        _result.add(_item);
      }
      // The cursor's whole result has been copied into `Case` objects before the cursor is closed,
      // so the list stays usable afterwards.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
