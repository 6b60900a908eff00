/*
 * Stores and queries chat event details, joining them to caseEvents and, for private messages, to
 * chatEventDestinations. insert writes one row in a transaction, and getByCaseEventId loads a
 * single detail. The group and private queries list a case's public or private details by
 * ascending serverEventId, and the two count methods tally those not yet viewed. markAsRead sets
 * isViewed to 1 for a batch of ids. Every method opens a Sentry child span when one is active,
 * marks it OK or INTERNAL_ERROR, rethrows failures and finishes the span in finally.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.ChatEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class ChatEventDetailDao_Impl implements ChatEventDetailDao {
  public final RoomDatabase __db;

  /**
   * Built once in the constructor around the same database handle and reused by every insert call.
   */
  public final EntityInsertionAdapter<ChatEventDetail> __insertionAdapterOfChatEventDetail;

  public ChatEventDetailDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEventDetail = new ChatEventDetailInsertionAdapter(__db);
  }

  @Override
  public long insert(final ChatEventDetail data) {
    // With no active span, _span stays null, and every span update below is guarded by a null
    // check.
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDetailDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful marks the single insert for commit. If insertAndReturnId throws,
    // endTransaction in finally rolls it back, and the exception is rethrown after the span
    // records it.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfChatEventDetail.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public ChatEventDetail getByCaseEventId(final long caseEventId) {
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDetailDao");
    } else {
      _span = null;
    }
    final String _sql = "SELECT * FROM chatEventDetails WHERE caseEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are resolved by name, so this mapping does not depend on the table's column order;
      // a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
      final int _cursorIndexOfControlName = CursorUtil.getColumnIndexOrThrow(_cursor, "controlName");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
      final ChatEventDetail _result;
      // Only the first row is mapped. If several details share a caseEventId the rest are ignored,
      // and with no row the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new ChatEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        // Each nullable column goes through isNull so that SQL NULL stays null in the entity.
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
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        _result.setText(_tmpText);
        final Integer _tmpIsViewed;
        if (_cursor.isNull(_cursorIndexOfIsViewed)) {
          _tmpIsViewed = null;
        } else {
          _tmpIsViewed = _cursor.getInt(_cursorIndexOfIsViewed);
        }
        _result.setIsViewed(_tmpIsViewed);
        final Integer _tmpIsPrivate;
        if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
          _tmpIsPrivate = null;
        } else {
          _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate);
        }
        _result.setIsPrivate(_tmpIsPrivate);
      } else {
        _result = null;
      }
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      // Cleanup order: the cursor closes, the span finishes, then the query object goes back to
      // the pool it was taken from by acquire. This runs on both return and throw.
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public ArrayList<ChatEventDetail> getGroupChatDetails(final int typeId, final long serverCaseId,
      final int subTypeId, final String controlName) {
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDetailDao");
    } else {
      _span = null;
    }
    // Returns only public details (isPrivate = 0) whose caseEvent matches the case, type and sub
    // type, ordered by ascending serverEventId. Only id, caseEventId, controlName and text are
    // selected, so this method leaves the other entity fields unset.
    final String _sql = "SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.serverCaseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND cd.controlName = ? AND cd.isPrivate = 0 ORDER BY ce.serverEventId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholders are bound in SQL order, not parameter order: index 1 is serverCaseId, 2 typeId,
    // 3 subTypeId and 4 controlName.
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    _statement.bindString(_argIndex, controlName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Sized from the row count; no matching rows give an empty list, never null.
      final ArrayList<ChatEventDetail> _result = new ArrayList<ChatEventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEventDetail _item;
        _item = new ChatEventDetail();
        // Columns are read by position, matching the SELECT list (0 id, 1 caseEventId, 2
        // controlName, 3 text); changing that list means changing these indexes.
        _item.setId(_cursor.getLong(0));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(1)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(1);
        }
        _item.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        if (_cursor.isNull(2)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(2);
        }
        _item.setControlName(_tmpControlName);
        final String _tmpText;
        if (_cursor.isNull(3)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(3);
        }
        _item.setText(_tmpText);
        _result.add(_item);
      }
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  // Counts the unviewed public details of a case.
  @Override
  public long getUnopenedCount(final int typeId, final long serverCaseId,
      final String controlName) {
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDetailDao");
    } else {
      _span = null;
    }
    // Unlike getGroupChatDetails there is no subTypeId filter, so every sub type of the case's
    // type is counted. The explicit IS NULL test is needed because NULL < 1 is not true in SQL, so
    // details never marked would otherwise be left out. A row with isViewed of 1 or more counts as
    // viewed.
    final String _sql = "SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.serverCaseId = ? AND ce.typeId = ? AND cd.controlName = ? AND cd.isPrivate = 0 AND (cd.isViewed < 1 OR cd.isViewed IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindString(_argIndex, controlName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      // COUNT(*) without GROUP BY yields exactly one row, so the 0 fallback only covers a cursor
      // that has no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public ArrayList<ChatEventDetail> getPrivateChatDetails(final String controlName, final long serverCaseId,
      final int typeId, final int subTypeId,
      final ArrayList<Integer> createdByDeviceIds) {
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDetailDao");
    } else {
      _span = null;
    }
    // Private details (isPrivate = 1) are kept only when their case event was created by one of
    // the listed devices and they have a destination row for one of the listed devices. Each
    // matching destination row yields its own result row, so a detail addressed to two listed
    // devices appears twice.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.serverCaseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND cd.controlName = ? AND cd.isPrivate = 1 AND ce.createdByDeviceId IN(");
    final int _inputSize = createdByDeviceIds.size();
    // appendPlaceholders writes one comma-separated "?" per id; with 3 ids the SQL reads
    // "IN(?,?,?) AND des.deviceId IN(?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND des.deviceId IN(");
    final int _inputSize_1 = createdByDeviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY ce.serverEventId ASC");
    final String _sql = _stringBuilder.toString();
    // Four fixed arguments come before both lists, so 3 ids give 4 + 3 + 3 = 10 slots. An empty
    // list gives 4 slots and empty IN lists.
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    _statement.bindString(_argIndex, controlName);
    // The same ids fill both IN lists.
    _argIndex = 5;
    for (final Integer _item : createdByDeviceIds) {
      // A null element in createdByDeviceIds throws NullPointerException when it is unboxed for
      // bindLong.
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The second list starts right after the first: with 3 ids, the first loop fills indexes 5 to
    // 7 and this one fills 8 to 10.
    _argIndex = 5 + _inputSize;
    for (final Integer _item_1 : createdByDeviceIds) {
      _statement.bindLong(_argIndex, _item_1);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final ArrayList<ChatEventDetail> _result = new ArrayList<ChatEventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatEventDetail _item_2;
        _item_2 = new ChatEventDetail();
        // Same positional mapping as getGroupChatDetails, matching the four selected columns.
        _item_2.setId(_cursor.getLong(0));
        final Long _tmpCaseEventId;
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
        final String _tmpText;
        if (_cursor.isNull(3)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(3);
        }
        _item_2.setText(_tmpText);
        _result.add(_item_2);
      }
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  // Counts the unviewed private details of a case for the given devices.
  @Override
  public long getUnopenedCountForDevices(final int typeId, final String controlName, final long serverCaseId,
      final ArrayList<Integer> createdByDeviceIds) {
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDetailDao");
    } else {
      _span = null;
    }
    // Uses the same device filters as getPrivateChatDetails, adds the unviewed test and has no
    // subTypeId filter. Because the destination join is not collapsed, a detail with two matching
    // destination rows is counted twice.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.serverCaseId = ? AND ce.typeId = ? AND cd.controlName = ? AND cd.isPrivate = 1 AND (cd.isViewed < 1 OR cd.isViewed IS NULL) AND ce.createdByDeviceId IN(");
    final int _inputSize = createdByDeviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND des.deviceId IN(");
    final int _inputSize_1 = createdByDeviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only 3 fixed arguments come first here, so device ids start at index 4. With 2 ids the first
    // list uses 4 and 5 and the second uses 6 and 7, for 3 + 2 + 2 = 7 slots.
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindString(_argIndex, controlName);
    _argIndex = 4;
    for (final Integer _item : createdByDeviceIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    _argIndex = 4 + _inputSize;
    for (final Integer _item_1 : createdByDeviceIds) {
      _statement.bindLong(_argIndex, _item_1);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public void markAsRead(final ArrayList<Long> ids) {
    final ISpan _istransaction = Sentry.getSpan();
    final ISpan _span;
    if (_istransaction != null) {
      _span = _istransaction.startChild("db", "com.gd.local.dao.workflow.ChatEventDetailDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    // Marks each listed id as viewed, which removes it from both unopened counts; ids with no
    // matching row are passed over without error.
    _stringBuilder.append("UPDATE chatEventDetails SET isViewed = 1 WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before beginTransaction(), so only executeUpdateDelete() runs between beginTransaction() and setTransactionSuccessful(). endTransaction()
    // runs in finally whether executeUpdateDelete() succeeds or throws.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (final Long _item : ids) {
      // Ids bind from index 1 in list order. A null element throws NullPointerException on
      // unboxing, before any transaction has begun.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }
}
