/*
 * Persists metricsEventDetails rows, each holding a control name, label text and label time for a
 * caseEventId. insert runs the shared insertion adapter inside a transaction. get(long) maps the
 * first row for a case event id, or returns null. The list overload joins caseEvents, builds IN
 * lists for sub type ids and control names, and returns every match with the newest case event
 * first. Both reads locate columns by name and release the cursor and statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c.a;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MetricsEventDetailDao_Impl implements MetricsEventDetailDao {
  private final f __db;

  /**
   * Made once in the constructor. Its SQL has five placeholders, which bind fills in the order id,
   * caseEventId, controlName, labelText, labelTime.
   */
  private final c_2 __insertionAdapterOfMetricsEventDetail;

  public MetricsEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetricsEventDetail = new c_2<MetricsEventDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL instead of 0. OR REPLACE lets this row take the
        // place of one it conflicts with on a unique or primary key constraint.
        return "INSERT OR REPLACE INTO `metricsEventDetails`(`id`,`caseEventId`,`controlName`,`labelText`,`labelTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, MetricsEventDetail value) {
        // Only the primitive id is bound without a null check; each of the four object fields
        // falls back to bindNull, so labelTime is stored as text or NULL.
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

  /**
   * Returns the id given by insertAndReturnId. setTransactionSuccessful runs only after a normal
   * return, and endTransaction in finally closes the transaction on every path.
   */
  @Override
  public long insert(final MetricsEventDetail metricsEventDetail) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMetricsEventDetail.insertAndReturnId(metricsEventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads at most one row: moveToFirst decides between a filled entity and null. With several rows
   * for the caseEventId, the first one returned wins, as no ORDER BY is given.
   */
  @Override
  public MetricsEventDetail get(final long eventId) {
    final String _sql = "SELECT * FROM metricsEventDetails WHERE caseEventId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfLabelText = _cursor.getColumnIndexOrThrow("labelText");
      final int _cursorIndexOfLabelTime = _cursor.getColumnIndexOrThrow("labelTime");
      final MetricsEventDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new MetricsEventDetail();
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The SQL is built on each call because the two IN lists take their length from subTypeIds and
   * controlNames. Unlike getLatestFieldValueDetail, there is no LIMIT, so all matching rows are
   * returned, and the sub type is matched against a set instead of one value.
   */
  @Override
  public List<MetricsEventDetail> get(final List<String> controlNames, final long caseId,
      final int typeId, final List<Integer> subTypeIds) {
    StringBuilder _stringBuilder = a.au();
    _stringBuilder.append("SELECT md.id, md.caseEventId, md.controlName, md.labelText, md.labelTime FROM metricsEventDetails AS md INNER JOIN caseEvents AS ce ON ce.id = md.caseEventId WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId IN (");
    final int _inputSize = subTypeIds.size();
    a.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND md.controlName IN(");
    final int _inputSize_1 = controlNames.size();
    a.a(_stringBuilder, _inputSize_1);
    // Sorting by ce.id descending puts the rows of the highest case event id first; createdTime
    // only orders rows whose case event ids are equal.
    _stringBuilder.append(") ORDER BY ce.id DESC, ce.createdTime DESC, md.caseEventId DESC");
    final String _sql = _stringBuilder.toString();
    // Parameters run caseId, typeId, then the sub types, then the control names. With subTypeIds
    // [1, 2] and controlNames ["x", "y", "z"], the count is 2 + 2 + 3 = 7: the sub types sit at 3
    // and 4 and the names at 5 to 7.
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final i _statement = i.a(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    for (Integer _item : subTypeIds) {
      // A null sub type id is bound as NULL, which matches no row under IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Sets the first name index to 3 plus the number of sub type ids, the same value the loop
    // above ends on, so the names follow the sub types without a gap.
    _argIndex = 3 + _inputSize;
    for (String _item_1 : controlNames) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfLabelText = _cursor.getColumnIndexOrThrow("labelText");
      final int _cursorIndexOfLabelTime = _cursor.getColumnIndexOrThrow("labelTime");
      // Returns an empty list rather than null when nothing matches.
      final List<MetricsEventDetail> _result = new ArrayList<MetricsEventDetail>(_cursor.getCount());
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
