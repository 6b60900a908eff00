/*
 * Stores and reads CustomEventDetail rows in the customEventDetails table. The constructor builds
 * one insertion object whose SQL and bind method map id, caseEventId and typeName to parameter
 * positions 1 to 3. insert runs that object inside a transaction and returns the long that
 * insertAndReturnId gives back. get reads at most one row for a case event id.
 * getEventDetailByType joins caseEvents to filter by case, type, a variable-length set of subtypes
 * and a type name. Both readers map cursor columns onto new CustomEventDetail objects, then close
 * the cursor and release the statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c.a_2;
import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail;

import java.util.ArrayList;
import java.util.List;

public final class CustomEventDetailDao_Impl implements CustomEventDetailDao {
  /**
   * Shared by every method: the insert transaction and both queries go through __db, which is set
   * once in the constructor and never replaced.
   */
  private final f __db;

  private final c_2<CustomEventDetail> __insertionAdapterOfCustomEventDetail;

  public CustomEventDetailDao_Impl(f __db) {
    this.__db = __db;
    // Built once per instance, and its SQL and bind below must agree on positions: 1 is id, 2 is
    // caseEventId and 3 is typeName.
    this.__insertionAdapterOfCustomEventDetail = new c_2<CustomEventDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL rather than 0. OR REPLACE makes a row that conflicts on
        // a constraint be replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `customEventDetails`(`id`,`caseEventId`,`typeName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, CustomEventDetail value) {
        stmt.bindLong(1, value.getId());
        // Nullable values are bound as SQL NULL explicitly, because passing a null Long to
        // bindLong would throw on unboxing; id is bound as a plain long.
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
      }
    };
  }

  @Override
  public long insert(final CustomEventDetail customEvent) {
    // The success mark is reached only when insertAndReturnId returns without throwing.
    // endTransaction runs in finally either way, and any exception still propagates to the caller.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomEventDetail.insertAndReturnId(customEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomEventDetail get(final long caseEventId) {
    // The SQL has no ORDER BY, so when several rows share the case event id, it does not fix which
    // one moveToFirst lands on; only that row is mapped.
    final String _sql = "SELECT * FROM customEventDetails WHERE caseEventId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if a column is absent, instead of reading from a wrong
      // index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final CustomEventDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new CustomEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        // Checked before getLong so that a SQL NULL caseEventId becomes a Java null instead of a
        // number.
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
      } else {
        // No matching row yields null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally, so an exception while mapping does not leave the cursor or
      // statement open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomEventDetail> getEventDetailByType(final String fieldName, final long caseId,
      final int caseTypeId, final List<Integer> caseSubTypeId) {
    // The SQL is assembled at run time because its text depends on caseSubTypeId.size(), which is
    // passed to a_2.a between the IN parentheses.
    final StringBuilder _stringBuilder = a_2.jO();
    _stringBuilder.append("SELECT ");
    // Only cd's columns are selected, which keeps the joined ce.id from adding a second column
    // named id to the cursor.
    _stringBuilder.append("cd.id, cd.caseEventId, cd.typeName");
    _stringBuilder.append(" FROM customEventDetails AS cd");
    _stringBuilder.append(" INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId");
    _stringBuilder.append(" WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId IN (");
    // caseSubTypeId must not be null, since size() is called on it.
    final int _inputSize = caseSubTypeId.size();
    a_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND cd.typeName = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY ce.id DESC");
    final String _sql = _stringBuilder.toString();
    // Parameter layout: 1 is caseId, 2 is caseTypeId, 3 to 2+n are the subtypes, and fieldName
    // comes last. For example, three subtypes give 6 parameters with fieldName at index 6; an
    // empty list gives 3 parameters with fieldName at 3.
    final int _argCount = 2 + _inputSize + 1;
    final i _statement = i.b(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, caseTypeId);
    _argIndex = 3;
    for (Integer _item : caseSubTypeId) {
      // A null subtype is bound as NULL, and under SQL rules a NULL in an IN list never matches a
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Recomputed rather than read from the loop counter; after n iterations the loop leaves
    // _argIndex at the same value, 3 + n.
    _argIndex = 2 + _inputSize + 1;
    // fieldName is compared with cd.typeName. A null binds NULL, and "= NULL" is never true, so
    // the result is then an empty list.
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      // Pre-sized from getCount(), and filled in descending ce.id order as set by the SQL; the
      // list is empty, never null, when nothing matches.
      final List<CustomEventDetail> _result = new ArrayList<CustomEventDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEventDetail _item_1;
        _item_1 = new CustomEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item_1.setCaseEventId(_tmpCaseEventId);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item_1.setTypeName(_tmpTypeName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
