/*
 * Saves, changes and reads workflow case rows in the cases table, and wraps every call except the
 * paging one in a Sentry child span when a span is active. The constructor prepares the writes
 * once: three entity adapters (insert, update, delete by id) and shared single-statement updates
 * and deletes that the methods acquire, bind, run and release. Each write runs in its own
 * transaction. Each read takes a pooled query and copies cursor rows field by field into
 * WorkflowCase objects. The group-collapse map is the only column that passes through Converters:
 * it goes in as JSON text and is parsed back on the way out.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.local.Database;
import com.gd.local.converters.Converters;
import com.gd.model.entity.workflow.WorkflowCase;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements CaseDao over one RoomDatabase. All shared state lives in final fields set once in the
 * constructor. Per-call state, meaning the acquired statement, the pooled query, the cursor and
 * the span, stays local to each method and is given back before the method returns or throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CaseDao_Impl implements CaseDao {
  // Database that every adapter and shared statement below is bound to. All transactions, cursors
  // and suspend-transaction assertions in this class go through it, so two methods of one instance
  // always work against the same database.
  private final RoomDatabase __db;

  // Runs the INSERT OR REPLACE behind insert(). Its bind step fills all nineteen placeholders from
  // one WorkflowCase, so a saved case always rewrites every column, not just the ones the caller
  // changed.
  private final EntityInsertionAdapter<WorkflowCase> __insertionAdapterOfWorkflowCase;

  // Deletes by key only. delete() hands it a whole WorkflowCase, but getId() is the only value of
  // that object that reaches SQL.
  private final EntityDeletionOrUpdateAdapter<WorkflowCase> __deletionAdapterOfWorkflowCase;

  // Rewrites a whole row, found by its id, from a WorkflowCase. Used by update(); the narrower
  // single-column updates below do not go through it.
  private final EntityDeletionOrUpdateAdapter<WorkflowCase> __updateAdapterOfWorkflowCase;

  // Statement behind updateStatus. Keeping it on the instance lets the compiled SQL be reused
  // across calls instead of being prepared again each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCaseStatus;

  // Statement behind updateWasEpcrMenuShownByClientId; it matches rows by clientId rather than by
  // key.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWasEpcrMenuShownByClientId;

  // Statement behind updateGroupsCollapsedState; it writes only the JSON column and leaves the
  // other eighteen columns as they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupsCollapsedState;

  // Statement behind deleteByClientId, matching on clientId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByReference;

  // Statement behind clear(); it takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both directions. mapToJson runs in the adapters and in
  // updateGroupsCollapsedState, and fromString runs in every read, so text written by one must
  // stay readable by the other.
  @NonNull
  private final Converters __converters = Converters.INSTANCE;

  // Builds every adapter and shared statement up front against the given database. Creating them
  // does not touch the table. Each SQL string is only compiled when its statement is first
  // acquired.
  public CaseDao_Impl(@NonNull final Database __db) {
    this.__db = __db;
    // The anonymous subclass supplies two things: the SQL from createQuery and the mapping from a
    // WorkflowCase to positional arguments in bind.
    this.__insertionAdapterOfWorkflowCase = new EntityInsertionAdapter<WorkflowCase>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so such a case gets a key chosen by the
        // database, while any other id is written as given. OR REPLACE removes a row that clashes
        // on a unique key and writes the new one in its place. For example, inserting a case with
        // id 7 when row 7 already exists overwrites all of row 7 instead of failing.
        return "INSERT OR REPLACE INTO `cases` (`id`,`serverCaseId`,`userId`,`clientId`,`schemaVersion`,`templateId`,`caseType`,`sequenceNumber`,`organizationId`,`statusId`,`eventCount`,`createdBy`,`createdByDeviceId`,`createdByChild`,`createdByChildDeviceId`,`createdTime`,`caseStatus`,`groupsCollapsedState`,`wasEpcrMenuShown`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder order must follow the column list in createQuery: position 1 is id and
      // position 19 is wasEpcrMenuShown. If a column moves in one place but not the other, values
      // are written into the wrong columns, and nothing fails as long as SQLite accepts the types.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WorkflowCase entity) {
        // Bound as a plain long. A 0 here is the value that nullif in the SQL turns into NULL,
        // which is how a new case asks the database for a key.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerCaseId());
        statement.bindLong(3, entity.getUserId());
        // Each boxed or String field has its own null branch, so a missing value is stored as SQL
        // NULL and the reads can restore null later. Fields bound with no null check, such as
        // serverCaseId at 2 and userId at 3, are always written as numbers.
        if (entity.getClientId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getClientId());
        }
        if (entity.getSchemaVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSchemaVersion());
        }
        // templateId is bound with no null branch, like eventCount at position 11 and caseStatus
        // at position 17.
        statement.bindLong(6, entity.getTemplateId());
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getType());
        }
        if (entity.getSequenceNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSequenceNumber());
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getOrganizationId());
        }
        if (entity.getStatusId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getStatusId());
        }
        // eventCount goes in as a number at position 11. Every read copies it back with getInt and
        // no isNull check.
        statement.bindLong(11, entity.getEventCount());
        if (entity.getCreatedBy() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedBy());
        }
        if (entity.getCreatedByDeviceId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCreatedByDeviceId());
        }
        if (entity.getCreatedByChild() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCreatedByChild());
        }
        if (entity.getCreatedByChildDeviceId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCreatedByChildDeviceId());
        }
        if (entity.getCreatedTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCreatedTime());
        }
        // caseStatus is stored at position 17. This is the value that the updateStatus SQL later
        // compares with 1 before it changes a row.
        statement.bindLong(17, entity.getCaseStatus());
        final String _tmp;
        // The map is converted first, and the null test is then made on the converted text. A null
        // map therefore stores NULL in column 18, and so does a null result from mapToJson.
        if (entity.getGroupsCollapsedState() == null) {
          _tmp = null;
        } else {
          _tmp = __converters.mapToJson(entity.getGroupsCollapsedState());
        }
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp);
        }
        // wasEpcrMenuShown is a nullable Integer. Null stays NULL in the row; any value, including
        // 0, is stored as a number.
        if (entity.getWasEpcrMenuShown() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getWasEpcrMenuShown());
        }
      }
    };
    // Only the id is bound, so the other fields of the passed case can hold anything. If no row
    // has that id, nothing is deleted and handle returns 0.
    this.__deletionAdapterOfWorkflowCase = new EntityDeletionOrUpdateAdapter<WorkflowCase>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `cases` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WorkflowCase entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Every column is overwritten from the entity, not only the changed ones. A case read earlier
    // and saved later through update() therefore replaces values that updateStatus or
    // updateGroupsCollapsedState wrote in the meantime.
    this.__updateAdapterOfWorkflowCase = new EntityDeletionOrUpdateAdapter<WorkflowCase>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE applies here too. If the new values clash with a unique key of another row,
        // that other row is removed so the update can complete. SET assigns id the same value that
        // WHERE matches, so the row keeps its key.
        return "UPDATE OR REPLACE `cases` SET `id` = ?,`serverCaseId` = ?,`userId` = ?,`clientId` = ?,`schemaVersion` = ?,`templateId` = ?,`caseType` = ?,`sequenceNumber` = ?,`organizationId` = ?,`statusId` = ?,`eventCount` = ?,`createdBy` = ?,`createdByDeviceId` = ?,`createdByChild` = ?,`createdByChildDeviceId` = ?,`createdTime` = ?,`caseStatus` = ?,`groupsCollapsedState` = ?,`wasEpcrMenuShown` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WorkflowCase entity) {
        // Positions 1 to 19 repeat the insert binding exactly. When a column is added or moved,
        // both bind methods and both SQL strings must change together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerCaseId());
        statement.bindLong(3, entity.getUserId());
        if (entity.getClientId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getClientId());
        }
        if (entity.getSchemaVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSchemaVersion());
        }
        statement.bindLong(6, entity.getTemplateId());
        if (entity.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getType());
        }
        if (entity.getSequenceNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getSequenceNumber());
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getOrganizationId());
        }
        if (entity.getStatusId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getStatusId());
        }
        statement.bindLong(11, entity.getEventCount());
        if (entity.getCreatedBy() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCreatedBy());
        }
        if (entity.getCreatedByDeviceId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCreatedByDeviceId());
        }
        if (entity.getCreatedByChild() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCreatedByChild());
        }
        if (entity.getCreatedByChildDeviceId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCreatedByChildDeviceId());
        }
        if (entity.getCreatedTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCreatedTime());
        }
        statement.bindLong(17, entity.getCaseStatus());
        final String _tmp;
        if (entity.getGroupsCollapsedState() == null) {
          _tmp = null;
        } else {
          _tmp = __converters.mapToJson(entity.getGroupsCollapsedState());
        }
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp);
        }
        if (entity.getWasEpcrMenuShown() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getWasEpcrMenuShown());
        }
        // Position 20 fills WHERE `id` = ? and reads getId() again, so it matches the value just
        // written at position 1.
        statement.bindLong(20, entity.getId());
      }
    };
    // SharedSQLiteStatement hands out its one compiled statement while no one else holds it, and
    // builds a separate one when another caller still has it acquired.
    this.__preparedStmtOfUpdateCaseStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows already at status 1 are skipped. Take updateStatus(3, 55): a row with serverCaseId
        // 55 and caseStatus 0 becomes 3, a row with serverCaseId 55 and caseStatus 1 stays 1, and
        // rows with other serverCaseIds are not touched.
        final String _query = "UPDATE cases SET caseStatus = ? WHERE serverCaseId = ? AND caseStatus <> 1";
        return _query;
      }
    };
    // Sets the flag on every row that shares the clientId, not on one row picked by key.
    this.__preparedStmtOfUpdateWasEpcrMenuShownByClientId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE cases SET wasEpcrMenuShown = ? WHERE clientId = ?";
        return _query;
      }
    };
    // Created but not kept; no method of this DAO runs it
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE cases SET serverCaseId = ? WHERE clientId = ?";
        return _query;
      }
    };
    // Replaces the stored JSON on all rows with the given serverCaseId. The WHERE clause has no
    // userId, so rows of different accounts that share a serverCaseId all receive the same map.
    this.__preparedStmtOfUpdateGroupsCollapsedState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE cases SET groupsCollapsedState = ? WHERE serverCaseId = ?";
        return _query;
      }
    };
    // Removes every row with the given clientId, whatever its userId or status.
    this.__preparedStmtOfDeleteByReference = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cases WHERE clientId = ?";
        return _query;
      }
    };
    // With no WHERE clause, running this empties the table for every account at once.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cases";
        return _query;
      }
    };
  }

  // Saves every column of an existing case, found by its id. If no row has that id, nothing
  // changes and no error is raised, because the affected-row count that handle returns is dropped.
  @Override
  public void update(final WorkflowCase case_) {
    // Sentry.getSpan() returns the span active on the current scope, or null when nothing is being
    // traced. Every span call below is guarded by a null check, so the database work runs the same
    // way with or without tracing.
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      // The child span always uses operation "db" and the DAO interface name as its description.
      // Every traced method in this class uses the same pair, so spans from all its calls can be
      // grouped together.
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    // assertNotSuspendingTransaction() and beginTransaction() are called in this order before the adapter runs. Every write method here keeps
    // that same order.
    this.__db.assertNotSuspendingTransaction();
    // Even a single statement runs in its own transaction. That makes the write all-or-nothing,
    // and if the caller already holds a transaction on this thread, this one nests inside it.
    this.__db.beginTransaction();
    try {
      __updateAdapterOfWorkflowCase.handle(case_);
      // setTransactionSuccessful() is reached only when handle returned without throwing. The span is marked OK only
      // after setTransactionSuccessful(), never before.
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      // Only Exceptions reach this block. An Error skips it and leaves the span with no status,
      // but finally still ends the transaction, which rolls back, and finishes the span.
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      // The exception goes on to the caller. Because setTransactionSuccessful was never reached,
      // endTransaction in finally rolls the write back.
      throw e;
    } finally {
      // endTransaction() sits in finally so it runs after both setTransactionSuccessful() and a failure. The span is finished after
      // endTransaction(), so its duration covers the whole call.
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
    }
  }

  // Removes the row whose id equals case_.getId() and returns how many rows went, which is 0 when
  // no row has that id.
  @Override
  public int delete(final WorkflowCase case_) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    // The order is the same as in update(): assert, begin, run, mark successful, and end in
    // finally, with any failure rolled back and rethrown.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    final int _total;
    try {
      // The value from handle is kept and returned only after endTransaction() has run in finally.
      _total = __deletionAdapterOfWorkflowCase.handle(case_);
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
    }
    // This return is reached only when nothing was thrown, so a caller that receives a count knows
    // this transaction was marked successful.
    return _total;
  }

  // Writes a case and returns the row id from insertAndReturnId. Because of OR REPLACE, saving a
  // case whose id already has a row overwrites that row, so this method also serves as a full
  // replace.
  @Override
  public long insert(final WorkflowCase case_) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    final long _rowId;
    try {
      // The value from insertAndReturnId is kept and returned only after endTransaction() has run in finally. Together with the
      // nullif in the INSERT, this is how a caller learns the key chosen for a case saved with id
      // 0.
      _rowId = __insertionAdapterOfWorkflowCase.insertAndReturnId(case_);
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
    }
    return _rowId;
  }

  // Sets caseStatus on the rows matched by serverCaseId and leaves rows already at status 1
  // unchanged. Nothing is returned, so a caller cannot tell whether any row changed.
  @Override
  public void updateStatus(final int caseStatus, final long serverCaseId) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    this.__db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder with acquire(), and both arguments are bound before
    // beginTransaction(). Each acquire() in this file is matched by one release() in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCaseStatus.acquire();
    int _argIndex = 1;
    // Position 1 is the new status and position 2 the serverCaseId, following the SET-then-WHERE
    // order of the SQL. If they were swapped, both are longs, so the call would change the wrong
    // rows with no error.
    _stmt.bindLong(_argIndex, caseStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, serverCaseId);
    __db.beginTransaction();
    try {
      // The changed-row count from executeUpdateDelete is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      // release() comes last in the finally block, so endTransaction() and the span finish run before the statement
      // goes back to the holder.
      __preparedStmtOfUpdateCaseStatus.release(_stmt);
    }
  }

  // Sets wasEpcrMenuShown to 1 on every row with this clientId. This method has no way to set it
  // back to 0 or to null.
  @Override
  public void updateWasEpcrMenuShownByClientId(final String clientId) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWasEpcrMenuShownByClientId.acquire();
    int _argIndex = 1;
    // the flag is always set to 1 (shown)
    _stmt.bindLong(_argIndex, 1);
    _argIndex = 2;
    // A null clientId binds NULL. In SQL, clientId = NULL is never true, so that call updates no
    // rows instead of failing.
    if (clientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // A non-null clientId is compared as text, with exact equality.
      _stmt.bindString(_argIndex, clientId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      __preparedStmtOfUpdateWasEpcrMenuShownByClientId.release(_stmt);
    }
  }

  // Stores the collapse map on all rows with the given serverCaseId. The JSON is bound with
  // bindString and has no null branch, unlike the adapters, so a non-null map is expected here.
  @Override
  public void updateGroupsCollapsedState(final long serverCaseId,
      final LinkedHashMap<String, Boolean> groupCollapsedState) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupsCollapsedState.acquire();
    int _argIndex = 1;
    // Uses the same mapToJson as the adapters, so text written here is read back by fromString in
    // every query. The conversion runs before the transaction opens.
    _stmt.bindString(_argIndex, __converters.mapToJson(groupCollapsedState));
    _argIndex = 2;
    // Position 2 holds the serverCaseId that selects the rows to change.
    _stmt.bindLong(_argIndex, serverCaseId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      __preparedStmtOfUpdateGroupsCollapsedState.release(_stmt);
    }
  }

  // Deletes all rows with this clientId and returns how many were removed; 0 means none matched.
  // clientId goes through bindString with no null branch, so it is expected to be non-null.
  @Override
  public int deleteByClientId(final String clientId) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReference.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, clientId);
    __db.beginTransaction();
    final int _result;
    try {
      // The int from executeUpdateDelete() is returned to the caller as is.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      __preparedStmtOfDeleteByReference.release(_stmt);
    }
    return _result;
  }

  // Empties the cases table inside one transaction. Nothing is returned. A failure rolls back, so
  // either every row is removed or none is.
  @Override
  public void clear() {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    this.__db.assertNotSuspendingTransaction();
    // There are no arguments to bind, so acquire is followed directly by the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_tracingChildSpan.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the first row with this serverCaseId, or null when there is none. Unlike getByCaseId,
  // there is no userId condition. With no ORDER BY, SQLite decides which row comes first when
  // several match.
  @Override
  public WorkflowCase getCase(final long serverCaseId) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    final TreeMap<Integer, RoomSQLiteQuery> _statesMap = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * FROM cases WHERE serverCaseId = ?";
    // acquire takes a query object from Room's shared pool, sized for one argument. It must go
    // back with release() on every exit path, which both paths below do, and it must not be used
    // after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // serverCaseId fills the only placeholder.
    _statement.bindLong(_argIndex, serverCaseId);
    // Throws before any query runs if this blocking read is called from inside a suspending Room
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    // The query runs now. The cursor stays open until one of the two close() calls below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final WorkflowCase _result;
    try {
      try {
        // Columns are found by name, not by position, so the mapping does not depend on the column
        // order that SELECT * returns. If the table lacks one of these columns, the lookup throws,
        // and the catch blocks record and clean up.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaVersion");
        final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
        final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
        final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfCaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "caseStatus");
        final int _cursorIndexOfGroupsCollapsedState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsCollapsedState");
        final int _cursorIndexOfWasEpcrMenuShown = CursorUtil.getColumnIndexOrThrow(_cursor, "wasEpcrMenuShown");
        // moveToFirst returns false for an empty result, which makes the method return null. When
        // several rows match, only the first is read.
        if (_cursor.moveToFirst()) {
          _result = new WorkflowCase();
          // These columns are read with no isNull check, which matches the writes that bind them
          // with no null branch.
          _result.setId(_cursor.getLong(_cursorIndexOfId));
          _result.setServerCaseId(_cursor.getLong(_cursorIndexOfServerCaseId));
          _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
          final String _tmpClientId;
          // The isNull check keeps a stored NULL apart from a value. getInt and getLong return
          // primitives, so without the check a NULL Integer or Long column could not come back as
          // null.
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
          }
          _result.setClientId(_tmpClientId);
          final Integer _tmpSchemaVersion;
          if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
            _tmpSchemaVersion = null;
          } else {
            // Integer fields are read with getInt and Long fields with getLong. The choice follows
            // the boxed type of each setter.
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
          }
          _result.setSchemaVersion(_tmpSchemaVersion);
          _result.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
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
          final String _tmpCreatedBy;
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          }
          _result.setCreatedBy(_tmpCreatedBy);
          final Long _tmpCreatedByDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _tmpCreatedByDeviceId = null;
          } else {
            _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
          }
          _result.setCreatedByDeviceId(_tmpCreatedByDeviceId);
          final String _tmpCreatedByChild;
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _tmpCreatedByChild = null;
          } else {
            _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
          }
          _result.setCreatedByChild(_tmpCreatedByChild);
          final Long _tmpCreatedByChildDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _tmpCreatedByChildDeviceId = null;
          } else {
            _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
          }
          _result.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
          final String _tmpCreatedTime;
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
          }
          _result.setCreatedTime(_tmpCreatedTime);
          _result.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
          // The map is rebuilt in two steps: first the raw text, then fromString.
          final Map<String, Boolean> _tmpGroupsCollapsedState;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGroupsCollapsedState)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGroupsCollapsedState);
          }
          // fromString is only called on non-null text. A NULL column leaves the map null without
          // calling the converter.
          if (_tmp == null) {
            _tmpGroupsCollapsedState = null;
          } else {
            _tmpGroupsCollapsedState = __converters.fromString(_tmp);
          }
          _result.setGroupsCollapsedState(_tmpGroupsCollapsedState);
          final Integer _tmpWasEpcrMenuShown;
          if (_cursor.isNull(_cursorIndexOfWasEpcrMenuShown)) {
            _tmpWasEpcrMenuShown = null;
          } else {
            _tmpWasEpcrMenuShown = _cursor.getInt(_cursorIndexOfWasEpcrMenuShown);
          }
          _result.setWasEpcrMenuShown(_tmpWasEpcrMenuShown);
        } else {
          // null is the only signal that no case exists, so callers must check for it.
          _result = null;
        }
      } catch (Exception e) {
        // The inner catch only records the failure on the span. It rethrows so that the outer
        // catch does the cleanup.
        if (_sentry_tracingChildSpan != null) {
          _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingChildSpan.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable t) {
      // Catching Throwable makes the cleanup run for Errors as well as for Exceptions rethrown by
      // the inner block. The span then finishes with whatever status was set earlier, or with no
      // status for an Error.
      _cursor.close();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      // The pooled query goes back before the rethrow, so a failed read does not keep it out of
      // the pool.
      _statement.release();
      throw t;
    }
    // This is the success path. The cursor is closed before the span is finished with OK, and release()
    // comes last. The same order is repeated in every single- and multi-row read below.
    _cursor.close();
    if (_sentry_tracingChildSpan != null) {
      _sentry_tracingChildSpan.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  // Finds a case by its local id and also requires userId to equal account. A case owned by
  // another account therefore yields null even when the id exists.
  @Override
  public WorkflowCase getByLocalId(final long id, final long account) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    final TreeMap<Integer, RoomSQLiteQuery> _statesMap = RoomSQLiteQuery.queryPool;
    // Two placeholders, so the query is acquired with a count of 2. Position 1 is id and position
    // 2 is userId.
    final String _sql = "SELECT * FROM cases WHERE id = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, account);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final WorkflowCase _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaVersion");
        final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
        final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
        final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfCaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "caseStatus");
        final int _cursorIndexOfGroupsCollapsedState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsCollapsedState");
        final int _cursorIndexOfWasEpcrMenuShown = CursorUtil.getColumnIndexOrThrow(_cursor, "wasEpcrMenuShown");
        if (_cursor.moveToFirst()) {
          _result = new WorkflowCase();
          _result.setId(_cursor.getLong(_cursorIndexOfId));
          _result.setServerCaseId(_cursor.getLong(_cursorIndexOfServerCaseId));
          _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
          final String _tmpClientId;
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
          }
          _result.setClientId(_tmpClientId);
          final Integer _tmpSchemaVersion;
          if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
            _tmpSchemaVersion = null;
          } else {
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
          }
          _result.setSchemaVersion(_tmpSchemaVersion);
          _result.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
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
          final String _tmpCreatedBy;
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          }
          _result.setCreatedBy(_tmpCreatedBy);
          final Long _tmpCreatedByDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _tmpCreatedByDeviceId = null;
          } else {
            _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
          }
          _result.setCreatedByDeviceId(_tmpCreatedByDeviceId);
          final String _tmpCreatedByChild;
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _tmpCreatedByChild = null;
          } else {
            _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
          }
          _result.setCreatedByChild(_tmpCreatedByChild);
          final Long _tmpCreatedByChildDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _tmpCreatedByChildDeviceId = null;
          } else {
            _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
          }
          _result.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
          final String _tmpCreatedTime;
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
          }
          _result.setCreatedTime(_tmpCreatedTime);
          _result.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
          final Map<String, Boolean> _tmpGroupsCollapsedState;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGroupsCollapsedState)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGroupsCollapsedState);
          }
          if (_tmp == null) {
            _tmpGroupsCollapsedState = null;
          } else {
            _tmpGroupsCollapsedState = __converters.fromString(_tmp);
          }
          _result.setGroupsCollapsedState(_tmpGroupsCollapsedState);
          final Integer _tmpWasEpcrMenuShown;
          if (_cursor.isNull(_cursorIndexOfWasEpcrMenuShown)) {
            _tmpWasEpcrMenuShown = null;
          } else {
            _tmpWasEpcrMenuShown = _cursor.getInt(_cursorIndexOfWasEpcrMenuShown);
          }
          _result.setWasEpcrMenuShown(_tmpWasEpcrMenuShown);
        } else {
          _result = null;
        }
      } catch (Exception e) {
        if (_sentry_tracingChildSpan != null) {
          _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingChildSpan.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable t) {
      _cursor.close();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      _statement.release();
      throw t;
    }
    _cursor.close();
    if (_sentry_tracingChildSpan != null) {
      _sentry_tracingChildSpan.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  // Works like getByLocalId but matches serverCaseId instead of the local id. If one account has
  // several rows with the same serverCaseId, only the first is returned.
  @Override
  public WorkflowCase getByCaseId(final long id, final long account) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    final TreeMap<Integer, RoomSQLiteQuery> _statesMap = RoomSQLiteQuery.queryPool;
    // serverCaseId is bound from the parameter named id, and userId from account.
    final String _sql = "SELECT * FROM cases WHERE serverCaseId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, account);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final WorkflowCase _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaVersion");
        final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
        final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
        final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfCaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "caseStatus");
        final int _cursorIndexOfGroupsCollapsedState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsCollapsedState");
        final int _cursorIndexOfWasEpcrMenuShown = CursorUtil.getColumnIndexOrThrow(_cursor, "wasEpcrMenuShown");
        if (_cursor.moveToFirst()) {
          _result = new WorkflowCase();
          _result.setId(_cursor.getLong(_cursorIndexOfId));
          _result.setServerCaseId(_cursor.getLong(_cursorIndexOfServerCaseId));
          _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
          final String _tmpClientId;
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
          }
          _result.setClientId(_tmpClientId);
          final Integer _tmpSchemaVersion;
          if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
            _tmpSchemaVersion = null;
          } else {
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
          }
          _result.setSchemaVersion(_tmpSchemaVersion);
          _result.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _result.setType(_tmpType);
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
          final String _tmpCreatedBy;
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          }
          _result.setCreatedBy(_tmpCreatedBy);
          final Long _tmpCreatedByDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _tmpCreatedByDeviceId = null;
          } else {
            _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
          }
          _result.setCreatedByDeviceId(_tmpCreatedByDeviceId);
          final String _tmpCreatedByChild;
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _tmpCreatedByChild = null;
          } else {
            _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
          }
          _result.setCreatedByChild(_tmpCreatedByChild);
          final Long _tmpCreatedByChildDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _tmpCreatedByChildDeviceId = null;
          } else {
            _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
          }
          _result.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
          final String _tmpCreatedTime;
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
          }
          _result.setCreatedTime(_tmpCreatedTime);
          _result.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
          final Map<String, Boolean> _tmpGroupsCollapsedState;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGroupsCollapsedState)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGroupsCollapsedState);
          }
          if (_tmp == null) {
            _tmpGroupsCollapsedState = null;
          } else {
            _tmpGroupsCollapsedState = __converters.fromString(_tmp);
          }
          _result.setGroupsCollapsedState(_tmpGroupsCollapsedState);
          final Integer _tmpWasEpcrMenuShown;
          if (_cursor.isNull(_cursorIndexOfWasEpcrMenuShown)) {
            _tmpWasEpcrMenuShown = null;
          } else {
            _tmpWasEpcrMenuShown = _cursor.getInt(_cursorIndexOfWasEpcrMenuShown);
          }
          _result.setWasEpcrMenuShown(_tmpWasEpcrMenuShown);
        } else {
          _result = null;
        }
      } catch (Exception e) {
        if (_sentry_tracingChildSpan != null) {
          _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingChildSpan.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable t) {
      _cursor.close();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      _statement.release();
      throw t;
    }
    _cursor.close();
    if (_sentry_tracingChildSpan != null) {
      _sentry_tracingChildSpan.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  // Lists one account's cases in a given status as a new list, ordered by createdTime ascending.
  // The list is empty, not null, when nothing matches.
  @Override
  public ArrayList<WorkflowCase> getAllByStatus(final int caseStatus, final long account) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    final TreeMap<Integer, RoomSQLiteQuery> _statesMap = RoomSQLiteQuery.queryPool;
    // createdTime is stored as text, so ORDER BY compares strings character by character: "10"
    // sorts before "9". Rows with a NULL createdTime come first in this ascending order.
    final String _sql = "SELECT * FROM cases WHERE caseStatus = ? AND userId = ? ORDER BY createdTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseStatus);
    _argIndex = 2;
    _statement.bindLong(_argIndex, account);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final ArrayList<WorkflowCase> _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaVersion");
        final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
        final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
        final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfCaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "caseStatus");
        final int _cursorIndexOfGroupsCollapsedState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsCollapsedState");
        final int _cursorIndexOfWasEpcrMenuShown = CursorUtil.getColumnIndexOrThrow(_cursor, "wasEpcrMenuShown");
        // getCount only sets the starting capacity; the list grows by one add() per row.
        _result = new ArrayList<WorkflowCase>(_cursor.getCount());
        // The cursor starts before the first row, so this loop visits each row once and does
        // nothing for an empty result.
        while (_cursor.moveToNext()) {
          final WorkflowCase _item;
          _item = new WorkflowCase();
          _item.setId(_cursor.getLong(_cursorIndexOfId));
          _item.setServerCaseId(_cursor.getLong(_cursorIndexOfServerCaseId));
          _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
          final String _tmpClientId;
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
          }
          _item.setClientId(_tmpClientId);
          final Integer _tmpSchemaVersion;
          if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
            _tmpSchemaVersion = null;
          } else {
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
          }
          _item.setSchemaVersion(_tmpSchemaVersion);
          _item.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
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
          final String _tmpCreatedBy;
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          }
          _item.setCreatedBy(_tmpCreatedBy);
          final Long _tmpCreatedByDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _tmpCreatedByDeviceId = null;
          } else {
            _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
          }
          _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
          final String _tmpCreatedByChild;
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _tmpCreatedByChild = null;
          } else {
            _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
          }
          _item.setCreatedByChild(_tmpCreatedByChild);
          final Long _tmpCreatedByChildDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _tmpCreatedByChildDeviceId = null;
          } else {
            _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
          }
          _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
          final String _tmpCreatedTime;
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
          }
          _item.setCreatedTime(_tmpCreatedTime);
          _item.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
          final Map<String, Boolean> _tmpGroupsCollapsedState;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGroupsCollapsedState)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGroupsCollapsedState);
          }
          if (_tmp == null) {
            _tmpGroupsCollapsedState = null;
          } else {
            _tmpGroupsCollapsedState = __converters.fromString(_tmp);
          }
          _item.setGroupsCollapsedState(_tmpGroupsCollapsedState);
          final Integer _tmpWasEpcrMenuShown;
          if (_cursor.isNull(_cursorIndexOfWasEpcrMenuShown)) {
            _tmpWasEpcrMenuShown = null;
          } else {
            _tmpWasEpcrMenuShown = _cursor.getInt(_cursorIndexOfWasEpcrMenuShown);
          }
          _item.setWasEpcrMenuShown(_tmpWasEpcrMenuShown);
          // Every row is added; nothing is filtered after the SQL.
          _result.add(_item);
        }
      } catch (Exception e) {
        if (_sentry_tracingChildSpan != null) {
          _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingChildSpan.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable t) {
      _cursor.close();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      _statement.release();
      throw t;
    }
    _cursor.close();
    if (_sentry_tracingChildSpan != null) {
      _sentry_tracingChildSpan.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  // Returns every case of one account. The SQL has no ORDER BY, so callers should not rely on the
  // order of the list.
  @Override
  public ArrayList<WorkflowCase> getByUserId(final long account) {
    ISpan _sentry_tracingSpan = Sentry.getSpan();
    ISpan _sentry_tracingChildSpan = null;
    if (_sentry_tracingSpan != null) {
      _sentry_tracingChildSpan = _sentry_tracingSpan.startChild("db", "com.gd.local.dao.workflow.CaseDao");
    }
    final TreeMap<Integer, RoomSQLiteQuery> _statesMap = RoomSQLiteQuery.queryPool;
    // userId is the only condition, so cases in every status are included.
    final String _sql = "SELECT * FROM cases WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    final ArrayList<WorkflowCase> _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfServerCaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverCaseId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
        final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaVersion");
        final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "caseType");
        final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
        final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
        final int _cursorIndexOfCaseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "caseStatus");
        final int _cursorIndexOfGroupsCollapsedState = CursorUtil.getColumnIndexOrThrow(_cursor, "groupsCollapsedState");
        final int _cursorIndexOfWasEpcrMenuShown = CursorUtil.getColumnIndexOrThrow(_cursor, "wasEpcrMenuShown");
        _result = new ArrayList<WorkflowCase>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final WorkflowCase _item;
          _item = new WorkflowCase();
          _item.setId(_cursor.getLong(_cursorIndexOfId));
          _item.setServerCaseId(_cursor.getLong(_cursorIndexOfServerCaseId));
          _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
          final String _tmpClientId;
          if (_cursor.isNull(_cursorIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
          }
          _item.setClientId(_tmpClientId);
          final Integer _tmpSchemaVersion;
          if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
            _tmpSchemaVersion = null;
          } else {
            _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
          }
          _item.setSchemaVersion(_tmpSchemaVersion);
          _item.setTemplateId(_cursor.getLong(_cursorIndexOfTemplateId));
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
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
          final String _tmpCreatedBy;
          if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
          }
          _item.setCreatedBy(_tmpCreatedBy);
          final Long _tmpCreatedByDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _tmpCreatedByDeviceId = null;
          } else {
            _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
          }
          _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
          final String _tmpCreatedByChild;
          if (_cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _tmpCreatedByChild = null;
          } else {
            _tmpCreatedByChild = _cursor.getString(_cursorIndexOfCreatedByChild);
          }
          _item.setCreatedByChild(_tmpCreatedByChild);
          final Long _tmpCreatedByChildDeviceId;
          if (_cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _tmpCreatedByChildDeviceId = null;
          } else {
            _tmpCreatedByChildDeviceId = _cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
          }
          _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
          final String _tmpCreatedTime;
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
          }
          _item.setCreatedTime(_tmpCreatedTime);
          _item.setCaseStatus(_cursor.getInt(_cursorIndexOfCaseStatus));
          final Map<String, Boolean> _tmpGroupsCollapsedState;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfGroupsCollapsedState)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfGroupsCollapsedState);
          }
          if (_tmp == null) {
            _tmpGroupsCollapsedState = null;
          } else {
            _tmpGroupsCollapsedState = __converters.fromString(_tmp);
          }
          _item.setGroupsCollapsedState(_tmpGroupsCollapsedState);
          final Integer _tmpWasEpcrMenuShown;
          if (_cursor.isNull(_cursorIndexOfWasEpcrMenuShown)) {
            _tmpWasEpcrMenuShown = null;
          } else {
            _tmpWasEpcrMenuShown = _cursor.getInt(_cursorIndexOfWasEpcrMenuShown);
          }
          _item.setWasEpcrMenuShown(_tmpWasEpcrMenuShown);
          _result.add(_item);
        }
      } catch (Exception e) {
        if (_sentry_tracingChildSpan != null) {
          _sentry_tracingChildSpan.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_tracingChildSpan.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable t) {
      _cursor.close();
      if (_sentry_tracingChildSpan != null) {
        _sentry_tracingChildSpan.finish();
      }
      _statement.release();
      throw t;
    }
    _cursor.close();
    if (_sentry_tracingChildSpan != null) {
      _sentry_tracingChildSpan.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  // Returns a PagingSource over one account's cases, newest createdTime first. No rows are read
  // here; they are read only when the paging library asks for a page.
  @Override
  public PagingSource<Integer, WorkflowCase> getPagedByAccount(final long account) {
    final TreeMap<Integer, RoomSQLiteQuery> _statesMap = RoomSQLiteQuery.queryPool;
    // DESC on text puts "9" ahead of "10". Rows with a NULL createdTime land on the last pages.
    final String _sql = "SELECT * FROM cases WHERE userId = ? ORDER BY createdTime DESC";
    // The bound query goes to the paging source, and this method does not call release() on it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account);
    // The account is bound once, when the paging source is created. Passing "cases" ties the
    // source to changes in that table, so a write to cases invalidates it and paging reloads,
    // but for a write made during the source's first load (room-paging 2.8.4 misses that one).
    // Unlike the other reads, no Sentry span is opened here.
    return new LimitOffsetPagingSource<WorkflowCase>(_statement, __db, "cases") {
      // Called with the cursor of one page. It copies rows the same way as the other reads, but it
      // neither closes the cursor nor touches Sentry.
      @Override
      @NonNull
      protected ArrayList<WorkflowCase> convertRows(@NonNull final Cursor cursor) {
        // Column indexes are looked up again for each page's cursor, because each page comes from
        // its own query.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfServerCaseId = CursorUtil.getColumnIndexOrThrow(cursor, "serverCaseId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(cursor, "clientId");
        final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(cursor, "schemaVersion");
        final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(cursor, "templateId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "caseType");
        final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(cursor, "sequenceNumber");
        final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "organizationId");
        final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(cursor, "statusId");
        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(cursor, "eventCount");
        final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "createdBy");
        final int _cursorIndexOfCreatedByDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "createdByDeviceId");
        final int _cursorIndexOfCreatedByChild = CursorUtil.getColumnIndexOrThrow(cursor, "createdByChild");
        final int _cursorIndexOfCreatedByChildDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "createdByChildDeviceId");
        final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
        final int _cursorIndexOfCaseStatus = CursorUtil.getColumnIndexOrThrow(cursor, "caseStatus");
        final int _cursorIndexOfGroupsCollapsedState = CursorUtil.getColumnIndexOrThrow(cursor, "groupsCollapsedState");
        final int _cursorIndexOfWasEpcrMenuShown = CursorUtil.getColumnIndexOrThrow(cursor, "wasEpcrMenuShown");
        // The capacity is the row count of this page only, which the page's LIMIT bounds.
        final ArrayList<WorkflowCase> _result = new ArrayList<WorkflowCase>(cursor.getCount());
        // Moves through the rows of this page only; the OFFSET already skipped the rows of earlier
        // pages.
        while (cursor.moveToNext()) {
          final WorkflowCase _item;
          _item = new WorkflowCase();
          _item.setId(cursor.getLong(_cursorIndexOfId));
          _item.setServerCaseId(cursor.getLong(_cursorIndexOfServerCaseId));
          _item.setUserId(cursor.getLong(_cursorIndexOfUserId));
          final String _tmpClientId;
          if (cursor.isNull(_cursorIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = cursor.getString(_cursorIndexOfClientId);
          }
          _item.setClientId(_tmpClientId);
          final Integer _tmpSchemaVersion;
          if (cursor.isNull(_cursorIndexOfSchemaVersion)) {
            _tmpSchemaVersion = null;
          } else {
            _tmpSchemaVersion = cursor.getInt(_cursorIndexOfSchemaVersion);
          }
          _item.setSchemaVersion(_tmpSchemaVersion);
          _item.setTemplateId(cursor.getLong(_cursorIndexOfTemplateId));
          final String _tmpType;
          if (cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = cursor.getString(_cursorIndexOfType);
          }
          _item.setType(_tmpType);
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
          final String _tmpCreatedBy;
          if (cursor.isNull(_cursorIndexOfCreatedBy)) {
            _tmpCreatedBy = null;
          } else {
            _tmpCreatedBy = cursor.getString(_cursorIndexOfCreatedBy);
          }
          _item.setCreatedBy(_tmpCreatedBy);
          final Long _tmpCreatedByDeviceId;
          if (cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
            _tmpCreatedByDeviceId = null;
          } else {
            _tmpCreatedByDeviceId = cursor.getLong(_cursorIndexOfCreatedByDeviceId);
          }
          _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
          final String _tmpCreatedByChild;
          if (cursor.isNull(_cursorIndexOfCreatedByChild)) {
            _tmpCreatedByChild = null;
          } else {
            _tmpCreatedByChild = cursor.getString(_cursorIndexOfCreatedByChild);
          }
          _item.setCreatedByChild(_tmpCreatedByChild);
          final Long _tmpCreatedByChildDeviceId;
          if (cursor.isNull(_cursorIndexOfCreatedByChildDeviceId)) {
            _tmpCreatedByChildDeviceId = null;
          } else {
            _tmpCreatedByChildDeviceId = cursor.getLong(_cursorIndexOfCreatedByChildDeviceId);
          }
          _item.setCreatedByChildDeviceId(_tmpCreatedByChildDeviceId);
          final String _tmpCreatedTime;
          if (cursor.isNull(_cursorIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = cursor.getString(_cursorIndexOfCreatedTime);
          }
          _item.setCreatedTime(_tmpCreatedTime);
          _item.setCaseStatus(cursor.getInt(_cursorIndexOfCaseStatus));
          final Map<String, Boolean> _tmpGroupsCollapsedState;
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfGroupsCollapsedState)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfGroupsCollapsedState);
          }
          if (_tmp == null) {
            _tmpGroupsCollapsedState = null;
          } else {
            _tmpGroupsCollapsedState = __converters.fromString(_tmp);
          }
          _item.setGroupsCollapsedState(_tmpGroupsCollapsedState);
          final Integer _tmpWasEpcrMenuShown;
          if (cursor.isNull(_cursorIndexOfWasEpcrMenuShown)) {
            _tmpWasEpcrMenuShown = null;
          } else {
            _tmpWasEpcrMenuShown = cursor.getInt(_cursorIndexOfWasEpcrMenuShown);
          }
          _item.setWasEpcrMenuShown(_tmpWasEpcrMenuShown);
          _result.add(_item);
        }
        // An empty page cursor gives an empty list, never null.
        return _result;
      }
    };
  }
}
