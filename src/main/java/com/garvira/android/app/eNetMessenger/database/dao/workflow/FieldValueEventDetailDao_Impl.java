/*
 * Writes and reads fieldValueEventDetails rows, each tying a fieldName to a caseEventId. insert
 * goes through one prebuilt insertion adapter inside a transaction. get returns the first row for
 * a case event id. getLatestFieldValueDetail joins caseEvents so it can filter by case, type and
 * sub type, and it keeps only the newest match among several field names. Both lookups read only
 * the first cursor row and return null when nothing matches.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c.a;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventDetail;

import java.util.List;

@SuppressWarnings("unchecked")
public class FieldValueEventDetailDao_Impl implements FieldValueEventDetailDao {
  private final f __db;

  private final c_2 __insertionAdapterOfFieldValueEventDetail;

  public FieldValueEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfFieldValueEventDetail = new c_2<FieldValueEventDetail>(__db) {
      @Override
      public String createQuery() {
        // Because of nullif(?, 0), an id of 0 reaches the database as NULL. OR REPLACE lets this
        // row take the place of an existing one it conflicts with on a unique or primary key
        // constraint.
        return "INSERT OR REPLACE INTO `fieldValueEventDetails`(`id`,`caseEventId`,`fieldName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, FieldValueEventDetail value) {
        stmt.bindLong(1, value.getId());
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

  /**
   * The id from insertAndReturnId is returned only after setTransactionSuccessful. If the insert
   * throws, that call is skipped, but endTransaction in finally still closes the transaction.
   */
  @Override
  public long insert(final FieldValueEventDetail fieldValueEventDetail) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFieldValueEventDetail.insertAndReturnId(fieldValueEventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Maps only the row reached by moveToFirst and ignores any further rows for the same
   * caseEventId; with no rows the result is null. The SELECT has no ORDER BY, so which row comes
   * first is not fixed.
   */
  @Override
  public FieldValueEventDetail get(final long eventId) {
    final String _sql = "SELECT * FROM fieldValueEventDetails WHERE caseEventId = ?";
    final i _statement = i.a(_sql, 1);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The SQL is built at run time because the length of the IN list follows fieldNames.size(). A
   * row is kept only when its case event has the given caseId, typeId and subTypeId and its
   * fieldName is one of the names. Ordering by ce.id descending with LIMIT 1 picks the match under
   * the highest case event id; createdTime decides only between equal ids.
   */
  @Override
  public FieldValueEventDetail getLatestFieldValueDetail(final List<String> fieldNames,
      final long caseId, final int typeId, final int subTypeId) {
    StringBuilder _stringBuilder = a.au();
    _stringBuilder.append("SELECT ed.id, ed.caseEventId, ed.fieldName FROM fieldValueEventDetails AS ed INNER JOIN caseEvents AS ce ON ce.id = ed.caseEventId WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ed.fieldName IN(");
    final int _inputSize = fieldNames.size();
    a.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY ce.id DESC, ce.createdTime DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The three fixed parameters come first, then one per name. With fieldNames ["a", "b"] the
    // statement has 5 parameters: caseId at 1, typeId at 2, subTypeId at 3, and the names at 4 and
    // 5.
    final int _argCount = 3 + _inputSize;
    final i _statement = i.a(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    // A null name is bound as NULL, and since NULL never equals a value under IN, it matches no
    // row.
    for (String _item : fieldNames) {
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
      // Same mapping as get: the one row allowed by LIMIT 1, or null.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
