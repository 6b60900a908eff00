/*
 * Reads and writes metric event detail rows through Room, and each method wraps its work in a
 * child Sentry "db" span when a span is active, marking it OK or INTERNAL_ERROR and finishing it
 * in finally. An insert runs inside a transaction on the shared database handle and returns the
 * new row id. One lookup joins details to their case events and filters by case, type, sub types
 * and control names, with one bound placeholder per list item. The other lookup fetches a detail
 * by its case event id, and both release their pooled query after closing the cursor.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.gd.local.Database;
import com.gd.model.entity.workflow.MetricsEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

public final class MetricsEventDetailDao_Impl implements MetricsEventDetailDao {
  /**
   * Database handle shared by all three methods; it runs the queries and owns the transaction that
   * insert opens and ends.
   */
  public final RoomDatabase __db;

  /**
   * Writes one MetricsEventDetail row and reports its row id; it is built once in the constructor
   * and reused by every insert.
   */
  public final EntityInsertionAdapter<MetricsEventDetail> __insertionAdapterOfMetricsEventDetail;

  public MetricsEventDetailDao_Impl(final Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetricsEventDetail = new MetricsEventDetailInsertionAdapter(__db);
  }

  @Override
  public long insert(final MetricsEventDetail metricsEventDetail) {
    // Sentry.getSpan() gives the active span, or null when nothing is being traced; a child span
    // is opened only in the first case, so every later span call is null-guarded.
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.MetricsEventDetailDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    // Throws if this thread is inside a suspending Room transaction, where a blocking call like
    // this one is not allowed.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Yields the SQLite row id of the inserted row.
      final long _result = __insertionAdapterOfMetricsEventDetail.insertAndReturnId(metricsEventDetail);
      // Reached only if the insert did not throw; without this mark, endTransaction in finally
      // rolls the insert back.
      this.__db.setTransactionSuccessful();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      // The exception is rethrown after being recorded on the span, so callers still see the
      // failure.
      throw _ex;
    } finally {
      // Runs on success and failure alike: it commits when marked successful, otherwise it rolls
      // back.
      this.__db.endTransaction();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
    }
  }

  @Override
  public ArrayList<MetricsEventDetail> getByControlNames(final List<String> controlNames, final long serverCaseId,
      final int typeId, final ArrayList<Integer> subTypeId) {
    // Keeps rows whose event has serverCaseId and typeId, a sub type in subTypeId and a control
    // name in controlNames; subTypeId must hold no null element, because each element is unboxed
    // to int when bound.
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.MetricsEventDetailDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    // One placeholder is appended per sub type and per control name
    final StringBuilder _stringBuilder = new StringBuilder("SELECT md.id, md.caseEventId, md.controlName, md.labelText, md.labelTime FROM metricsEventDetails AS md INNER JOIN caseEvents AS ce ON ce.id = md.caseEventId WHERE ce.serverCaseId = ? AND ce.typeId = ? AND ce.subTypeId IN (");
    final int _inputSize = subTypeId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND md.controlName IN(");
    final int _inputSize_1 = controlNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    // Rows come newest server event first, with createdTime and then caseEventId breaking ties.
    _stringBuilder.append(" ORDER BY ce.serverEventId DESC, ce.createdTime DESC, md.caseEventId DESC");
    final String _sql = _stringBuilder.toString();
    // Two fixed parameters plus one per list item; for example, 2 sub types and 3 control names
    // give 7 slots: case in slot 1, type in slot 2, sub types in slots 3 and 4, and names in slots
    // 5 to 7.
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    for (int _item : subTypeId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Control names start right after the last sub type slot, at 2 + size + 1 (5 in the example
    // above), which matches the order of the two IN lists in the SQL.
    _argIndex = 2 + _inputSize + 1;
    for (String _item_1 : controlNames) {
      _statement.bindString(_argIndex, _item_1);
      _argIndex++;
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Capacity comes from the row count, and columns are read by position 0 to 4, so these
      // indexes must follow the order of the SELECT list.
      final ArrayList<MetricsEventDetail> _result = new ArrayList<MetricsEventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetricsEventDetail _item_2;
        _item_2 = new MetricsEventDetail();
        _item_2.setId(_cursor.getLong(0));
        final Long _tmpCaseEventId;
        // NULL columns become null fields; id is read as a primitive long with no such check.
        if (_cursor.isNull(1)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(1);
        }
        _item_2.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        if (_cursor.isNull(2)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(2);
        }
        _item_2.setControlName(_tmpControlName);
        final String _tmpLabelText;
        if (_cursor.isNull(3)) {
          _tmpLabelText = null;
        } else {
          _tmpLabelText = _cursor.getString(3);
        }
        _item_2.setLabelText(_tmpLabelText);
        final String _tmpLabelTime;
        if (_cursor.isNull(4)) {
          _tmpLabelTime = null;
        } else {
          _tmpLabelTime = _cursor.getString(4);
        }
        _item_2.setLabelTime(_tmpLabelTime);
        _result.add(_item_2);
      }
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      // Cleanup runs even if mapping throws: the cursor is closed, the span finished, then the
      // pooled statement released.
      _cursor.close();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public MetricsEventDetail getByCaseEventId(final long caseEventId) {
    final ISpan childSpan = Sentry.getSpan();
    ISpan _sentrySpan = null;
    if (childSpan != null) {
      _sentrySpan = childSpan.startChild("db", "com.gd.local.dao.workflow.MetricsEventDetailDao");
    }
    final ISpan _sentryTableSpan = _sentrySpan;
    // SELECT * leaves column order to the table, so the positions are looked up by name below.
    final String _sql = "SELECT * FROM metricsEventDetails WHERE caseEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
      final int _cursorIndexOfControlName = CursorUtil.getColumnIndexOrThrow(_cursor, "controlName");
      final int _cursorIndexOfLabelText = CursorUtil.getColumnIndexOrThrow(_cursor, "labelText");
      final int _cursorIndexOfLabelTime = CursorUtil.getColumnIndexOrThrow(_cursor, "labelTime");
      final MetricsEventDetail _result;
      // Only the first row the cursor yields is mapped when several share caseEventId; with no
      // match the method returns null.
      if (_cursor.moveToFirst()) {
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
        if (_cursor.isNull(_cursorIndexOfControlName)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        }
        _result.setControlName(_tmpControlName);
        final String _tmpLabelText;
        if (_cursor.isNull(_cursorIndexOfLabelText)) {
          _tmpLabelText = null;
        } else {
          _tmpLabelText = _cursor.getString(_cursorIndexOfLabelText);
        }
        _result.setLabelText(_tmpLabelText);
        final String _tmpLabelTime;
        if (_cursor.isNull(_cursorIndexOfLabelTime)) {
          _tmpLabelTime = null;
        } else {
          _tmpLabelTime = _cursor.getString(_cursorIndexOfLabelTime);
        }
        _result.setLabelTime(_tmpLabelTime);
      } else {
        _result = null;
      }
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception _ex) {
      if (_sentryTableSpan != null) {
        _sentryTableSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryTableSpan.setThrowable(_ex);
      }
      throw _ex;
    } finally {
      _cursor.close();
      if (_sentryTableSpan != null) {
        _sentryTableSpan.finish();
      }
      _statement.release();
    }
  }
}
