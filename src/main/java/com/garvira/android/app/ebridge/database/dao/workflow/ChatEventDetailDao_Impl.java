/*
 * Stores and queries chat messages in the chatEventDetails table. Queries join caseEvents to
 * filter by case, type and subtype, and private queries also join chatEventDestinations to filter
 * by the devices involved. Inserts go through one adapter built in the constructor and run in a
 * transaction, and get maps a single row by case event id. Group queries take rows with isPrivate
 * = 0. Private queries take rows with isPrivate = 1 whose creator and destination devices are both
 * in a given list. Each kind comes either as rows with the newest case event first or as a count
 * of unviewed rows, and update marks rows viewed by id.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail;

import java.util.ArrayList;
import java.util.List;

public final class ChatEventDetailDao_Impl implements ChatEventDetailDao {
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused for every insert, so its bind order must match the
   * column list in createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatEventDetail;

  public ChatEventDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEventDetail = new EntityInsertionAdapter<ChatEventDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL rather than 0, and OR REPLACE overwrites an existing
        // row on a key conflict instead of failing.
        return "INSERT OR REPLACE INTO `chatEventDetails`(`id`,`caseEventId`,`controlName`,`text`,`isViewed`,`isPrivate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEventDetail value) {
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
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        // The viewed and private flags are Integer, bound as a long when set and as NULL
        // otherwise; the unread counts treat NULL the same as 0.
        if (value.isViewed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.isViewed());
        }
        if (value.isPrivate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.isPrivate());
        }
      }
    };
  }

  @Override
  public long insert(final ChatEventDetail chatEventDetail) {
    // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChatEventDetail.insertAndReturnId(chatEventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatEventDetail get(final long id) {
    // The id argument is matched against caseEventId, not the detail's own id. Only the first
    // matching row is mapped, and no match returns null.
    final String _sql = "SELECT * FROM chatEventDetails WHERE caseEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfIsViewed = _cursor.getColumnIndexOrThrow("isViewed");
      final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("isPrivate");
      final ChatEventDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new ChatEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        _result.setControlName(_cursor.getString(_cursorIndexOfControlName));
        _result.setText(_cursor.getString(_cursorIndexOfText));
        final Integer _tmpIsViewed;
        // Each flag is checked with isNull first, so a NULL column comes back as null, not 0.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatEventDetail> getGroupChatEventDetails(final String fieldName, final long caseId,
      final int typeId, final int subTypeId) {
    // Only four columns are selected, so isViewed and isPrivate stay unset on the returned
    // entities. isPrivate = 0 also leaves out rows whose flag is NULL, since NULL = 0 is not true
    // in SQL. Rows come back with the highest case event id first.
    final String _sql = "SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.caseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND cd.controlName = ? AND cd.isPrivate = 0 ORDER BY ce.id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Bind order follows the placeholders, not the parameter list: caseId, typeId and subTypeId
    // come first, then fieldName as the fourth value, for cd.controlName.
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    // A null fieldName is bound as NULL, and controlName = NULL never matches, so the result is
    // then empty.
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      // An empty list, not null, is returned when nothing matches.
      final List<ChatEventDetail> _result = new ArrayList<ChatEventDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEventDetail _item;
        _item = new ChatEventDetail();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item.setCaseEventId(_tmpCaseEventId);
        _item.setControlName(_cursor.getString(_cursorIndexOfControlName));
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatEventDetail> getPrivateChatEventDetails(final String fieldName, final long caseId,
      final int typeId, final int subTypeId, final List<Integer> toDeviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The destination join yields one row per destination, so a detail sent to two listed devices
    // appears twice in the result.
    _stringBuilder.append("SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cd.controlName = ");
    _stringBuilder.append("?");
    // The same toDeviceIds list filters both the device that created the case event and the
    // destination device, so a message is returned only if both are in the list. toDeviceIds must
    // not be null, because size() is called on it.
    _stringBuilder.append(" AND cd.isPrivate = 1 AND ce.createdByDeviceId IN(");
    final int _inputSize = toDeviceIds.size();
    // appendPlaceholders writes one comma-separated ? per element; an empty list appends none and
    // leaves IN().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND des.deviceId IN(");
    final int _inputSize_1 = toDeviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY ce.id DESC");
    final String _sql = _stringBuilder.toString();
    // Four fixed parameters plus one per element for each IN clause; with two device ids that is 4
    // + 2 + 2 = 8 parameters.
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    // The first IN list takes positions 5 to 4 + n; with ids [7, 9] these are positions 5 and 6.
    _argIndex = 5;
    for (Integer _item : toDeviceIds) {
      // A null element is bound as NULL, which matches no device in an IN test.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item.longValue());
      }
      _argIndex ++;
    }
    // Jumps to the start of the second IN list; with ids [7, 9] the same two values go into
    // positions 7 and 8.
    _argIndex = 5 + _inputSize;
    for (Integer _item_1 : toDeviceIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1.longValue());
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final List<ChatEventDetail> _result = new ArrayList<ChatEventDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEventDetail _item_2;
        _item_2 = new ChatEventDetail();
        _item_2.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item_2.setCaseEventId(_tmpCaseEventId);
        _item_2.setControlName(_cursor.getString(_cursorIndexOfControlName));
        _item_2.setText(_cursor.getString(_cursorIndexOfText));
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getUnopenedGroupChatEventDetails(final String fieldName, final long caseId,
      final int typeId) {
    // Counts rows not yet viewed, meaning isViewed is below 1 or NULL. Unlike
    // getGroupChatEventDetails there is no subtype filter, so the count covers every subtype of
    // the given type.
    final String _sql = "SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.caseId = ? AND ce.typeId = ? AND cd.controlName = ? AND cd.isPrivate = 0 AND (cd.isViewed < 1 OR cd.isViewed IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    // With a null fieldName the controlName test never matches and the count is 0.
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // COUNT(*) yields one row; the 0 fallback covers a cursor that has no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getUnopenedPrivateChatEventDetails(final String fieldName, final long caseId,
      final int typeId, final List<Integer> toDeviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // As in the private list query, the destination join counts a message once for each listed
    // destination device.
    _stringBuilder.append("SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cd.controlName = ");
    _stringBuilder.append("?");
    // Uses the same unviewed test as the group count, plus the private flag and both device
    // filters; no subtype filter is applied.
    _stringBuilder.append(" AND cd.isPrivate = 1 AND (cd.isViewed < 1 OR cd.isViewed IS NULL) AND ce.createdByDeviceId IN(");
    final int _inputSize = toDeviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND des.deviceId IN(");
    final int _inputSize_1 = toDeviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Three fixed parameters come before the two lists; with three device ids that gives 3 + 3 + 3
    // = 9, and the lists start at positions 4 and 7.
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    _argIndex = 4;
    for (Integer _item : toDeviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item.longValue());
      }
      _argIndex ++;
    }
    // The second list starts right after the first, at 4 + n.
    _argIndex = 4 + _inputSize;
    for (Integer _item_1 : toDeviceIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1.longValue());
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Sets isViewed to 1 for each listed id. Ids that match no row are ignored, and an empty list
    // leaves IN () with no placeholders.
    _stringBuilder.append("UPDATE chatEventDetails SET isViewed = 1 WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction opens; only its execution runs
    // inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL, which matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // A failure here skips setTransactionSuccessful, so endTransaction rolls the update back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
