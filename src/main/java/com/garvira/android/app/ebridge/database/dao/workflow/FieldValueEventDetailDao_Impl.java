/*
 * Stores and reads FieldValueEventDetail rows in the fieldValueEventDetails table. The constructor
 * builds one insertion object that maps id, caseEventId and fieldName to positions 1 to 3. insert
 * wraps it in a transaction and returns the long from insertAndReturnId. get returns the first row
 * for a case event id. getLatestFieldValueDetail joins caseEvents and returns the match with the
 * highest case event id for a case, type, subtype and set of field names. Both readers return null
 * when nothing matches, and both close the cursor and release the statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c.a_2;
import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail;

import java.util.List;

public final class FieldValueEventDetailDao_Impl implements FieldValueEventDetailDao {
  private final f __db;

  private final c_2<FieldValueEventDetail> __insertionAdapterOfFieldValueEventDetail;

  public FieldValueEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfFieldValueEventDetail = new c_2<FieldValueEventDetail>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL through nullif rather than 0. OR REPLACE replaces a row
        // that conflicts on a constraint instead of failing.
        return "INSERT OR REPLACE INTO `fieldValueEventDetails`(`id`,`caseEventId`,`fieldName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, FieldValueEventDetail value) {
        stmt.bindLong(1, value.getId());
        // Nullable values are bound as SQL NULL explicitly, since a null Long passed to bindLong
        // would throw on unboxing.
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getFieldName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFieldName());
        }
      }
    };
  }

  @Override
  public long insert(final FieldValueEventDetail eventDetail) {
    // The success mark is reached only if insertAndReturnId returns without throwing;
    // endTransaction runs in finally either way.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFieldValueEventDetail.insertAndReturnId(eventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FieldValueEventDetail get(final long eventId) {
    // Without ORDER BY, the SQL does not decide which of several matching rows comes first, and
    // only that one is mapped.
    final String _sql = "SELECT * FROM fieldValueEventDetails WHERE caseEventId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("fieldName");
      final FieldValueEventDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new FieldValueEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        // Checked before getLong so that a SQL NULL stays a Java null.
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpFieldName;
        _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
        _result.setFieldName(_tmpFieldName);
      } else {
        // No row for the event id yields null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FieldValueEventDetail getLatestFieldValueDetail(final List<String> fields,
      final long caseId, final int caseTypeId, final int caseSubTypeId) {
    // Assembled at run time because the IN list grows with fields.size(), which is passed to a_2.a
    // inside the parentheses.
    final StringBuilder _stringBuilder = a_2.jO();
    _stringBuilder.append("SELECT ");
    // Only ed's columns are selected, which keeps ce.id from adding a second id column to the
    // cursor.
    _stringBuilder.append("ed.id, ed.caseEventId, ed.fieldName");
    _stringBuilder.append(" FROM fieldValueEventDetails AS ed");
    _stringBuilder.append(" INNER JOIN caseEvents AS ce ON ce.id = ed.caseEventId");
    _stringBuilder.append(" WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ed.fieldName IN(");
    final int _inputSize = fields.size();
    a_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Descending ce.id with LIMIT 1 keeps only a match from the highest case event id. If several
    // details belong to that same event, the SQL does not choose among them.
    _stringBuilder.append(" ORDER BY ce.id DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Parameter layout: 1 is caseId, 2 is caseTypeId, 3 is caseSubTypeId, and the fields start at
    // 4. For example, two field names give 5 parameters, bound at 4 and 5. fields must not be
    // null, since size() is called on it.
    final int _argCount = 3 + _inputSize;
    final i _statement = i.b(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, caseTypeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, caseSubTypeId);
    _argIndex = 4;
    for (String _item : fields) {
      // A null name binds NULL, which never matches in an IN list.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("fieldName");
      final FieldValueEventDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new FieldValueEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpFieldName;
        _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
        _result.setFieldName(_tmpFieldName);
      } else {
        // No matching event and field name gives null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
