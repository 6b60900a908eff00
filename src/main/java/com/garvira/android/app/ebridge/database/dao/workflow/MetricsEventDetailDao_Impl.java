/*
 * Stores and reads metricsEventDetails rows, each tied to a case event and holding a control name,
 * a label text and a label time. The constructor builds one insertion adapter, and insert() reuses
 * its statement text and bind order on every call inside a transaction on the shared __db handle.
 * One get() returns a single detail for a case event id. The other joins caseEvents to collect the
 * details for a case, filtered by type, subtype ids and control names, with the newest case events
 * first. Both reads map columns by name onto fresh MetricsEventDetail objects.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c.a_2;
import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail;

import java.util.ArrayList;
import java.util.List;

public final class MetricsEventDetailDao_Impl implements MetricsEventDetailDao {
  private final f __db;

  /**
   * Built once in the constructor, so every insert reuses the same SQL text and binding code
   * instead of rebuilding them per call.
   */
  private final c_2<MetricsEventDetail> __insertionAdapterOfMetricsEventDetail;

  public MetricsEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetricsEventDetail = new c_2<MetricsEventDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so a new entity with the default id lets the
        // database pick the key. A nonzero id is kept, and OR REPLACE lets it overwrite a
        // conflicting row.
        return "INSERT OR REPLACE INTO `metricsEventDetails`(`id`,`caseEventId`,`controlName`,`labelText`,`labelTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, MetricsEventDetail value) {
        // Positions 1 to 5 follow the column list in createQuery, and reordering one without the
        // other would store values in the wrong columns. Boxed fields are bound as NULL when
        // unset, because unboxing a null into bindLong would throw NullPointerException.
        stmt.bindLong(1, value.getId());
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getControlName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getControlName());
        }
        if (value.getLabelText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabelText());
        }
        if (value.getLabelTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabelTime());
        }
      }
    };
  }

  @Override
  public long insert(final MetricsEventDetail metricsEventDetail) {
    // The success mark is set only after the insert returns. If the insert throws, the finally
    // block ends the transaction without that mark and no id is returned.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMetricsEventDetail.insertAndReturnId(metricsEventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MetricsEventDetail get(final long caseEventId) {
    final String _sql = "SELECT * FROM metricsEventDetails WHERE caseEventId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfLabelText = _cursor.getColumnIndexOrThrow("labelText");
      final int _cursorIndexOfLabelTime = _cursor.getColumnIndexOrThrow("labelTime");
      final MetricsEventDetail _result;
      // Only the first matching row is mapped, and with no match the method returns null. Further
      // rows for the same caseEventId are ignored, and the query has no ORDER BY, so which row
      // comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new MetricsEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        // caseEventId is a nullable Long, so it is checked with isNull and a SQL NULL stays null
        // in the entity instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        _result.setControlName(_tmpControlName);
        final String _tmpLabelText;
        _tmpLabelText = _cursor.getString(_cursorIndexOfLabelText);
        _result.setLabelText(_tmpLabelText);
        final String _tmpLabelTime;
        _tmpLabelTime = _cursor.getString(_cursorIndexOfLabelTime);
        _result.setLabelTime(_tmpLabelTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released in finally, so both happen even when getColumnIndexOrThrow throws for
      // a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MetricsEventDetail> get(final List<String> controlNames, final long caseId,
      final int typeId, final List<Integer> subTypeIds) {
    StringBuilder _stringBuilder = a_2.jO();
    _stringBuilder.append("SELECT md.id, md.caseEventId, md.controlName, md.labelText, md.labelTime FROM metricsEventDetails AS md INNER JOIN caseEvents AS ce ON ce.id = md.caseEventId WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId IN (");
    // The subTypeIds placeholders are written before the controlNames ones because that is their
    // order in the WHERE clause. A null list fails here with NullPointerException.
    final int _inputSize = subTypeIds.size();
    a_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND md.controlName IN(");
    final int _inputSize_1 = controlNames.size();
    a_2.a(_stringBuilder, _inputSize_1);
    // Rows come back newest case event first, ordered by case event id, then creation time, then
    // the detail's caseEventId.
    _stringBuilder.append(") ORDER BY ce.id DESC, ce.createdTime DESC, md.caseEventId DESC");
    final String _sql = _stringBuilder.toString();
    // There are two fixed parameters plus one per list entry. For example, three subtype ids and
    // two control names give 7 arguments: caseId at 1, typeId at 2, subtypes at 3 to 5 and control
    // names at 6 and 7.
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final i _statement = i.b(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    for (Integer _item : subTypeIds) {
      // A null entry is bound as NULL, which never equals a subTypeId under SQL IN, so it matches
      // no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Control names start right after the last subtype slot, matching the order of the two IN
    // lists in the SQL. With three subtypes that is position 6.
    _argIndex = 3 + _inputSize;
    for (String _item_1 : controlNames) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfLabelText = _cursor.getColumnIndexOrThrow("labelText");
      final int _cursorIndexOfLabelTime = _cursor.getColumnIndexOrThrow("labelTime");
      final List<MetricsEventDetail> _result = new ArrayList<MetricsEventDetail>(_cursor.getCount());
      // Each joined row becomes its own MetricsEventDetail, so a case event with several matching
      // details adds several entries. No match gives an empty list, not null.
      while(_cursor.moveToNext()) {
        final MetricsEventDetail _item_2;
        _item_2 = new MetricsEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_2.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item_2.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        _item_2.setControlName(_tmpControlName);
        final String _tmpLabelText;
        _tmpLabelText = _cursor.getString(_cursorIndexOfLabelText);
        _item_2.setLabelText(_tmpLabelText);
        final String _tmpLabelTime;
        _tmpLabelTime = _cursor.getString(_cursorIndexOfLabelTime);
        _item_2.setLabelTime(_tmpLabelTime);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
