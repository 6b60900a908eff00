package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.InsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail;

import java.util.ArrayList;
import java.util.List;

public class ChatEventDetailDao_Impl implements ChatEventDetailDao {
  private final RoomDatabase __db;

  private final InsertionAdapter<ChatEventDetail> __insertionAdapterOfChatEventDetail;

  public ChatEventDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEventDetail = new InsertionAdapter<ChatEventDetail>(__db) {
      @Override
      public String createQuery() {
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
  public long insert(ChatEventDetail eventDetail) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChatEventDetail.insertAndReturnId(eventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChatEventDetail get(long caseEventId) {
    final String _sql = "SELECT * FROM chatEventDetails WHERE caseEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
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
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatEventDetail> getGroupChatEventDetails(String chatName, long caseId,
      int eventTypeId, int subTypeId) {
    final String _sql = "SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.caseId = ? AND ce.typeId = ? AND ce.subTypeId = ? AND cd.controlName = ? AND cd.isPrivate = 0 ORDER BY ce.createdTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventTypeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    if (chatName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final List<ChatEventDetail> _result = new ArrayList<ChatEventDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEventDetail _item;
        _item = new ChatEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        _item.setControlName(_tmpControlName);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatEventDetail> getPrivateChatEventDetails(String chatName, long caseId,
      int eventTypeId, int subTypeId, List<Integer> deviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT cd.id, cd.caseEventId, cd.controlName, cd.text FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cd.controlName = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cd.isPrivate = 1 AND ce.createdByDeviceId IN(");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND des.deviceId IN(");
    final int _inputSize_1 = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ORDER BY ce.createdTime DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventTypeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, subTypeId);
    _argIndex = 4;
    if (chatName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatName);
    }
    _argIndex = 5;
    for (Integer _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 5 + _inputSize;
    for (Integer _item_1 : deviceIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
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
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item_2.setText(_tmpText);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getUnopenedGroupChatEventDetails(String chatName, long caseId, int eventTypeId) {
    final String _sql = "SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.caseId = ? AND ce.typeId = ? AND cd.controlName = ? AND cd.isPrivate = 0 AND (cd.isViewed < 1 OR cd.isViewed IS NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventTypeId);
    _argIndex = 3;
    if (chatName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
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
  public long getUnopenedPrivateChatEventDetails(String chatName, long caseId, int eventTypeId,
      List<Integer> deviceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM chatEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId INNER JOIN chatEventDestinations AS des ON des.chatEventDetailId = cd.id WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cd.controlName = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cd.isPrivate = 1 AND (cd.isViewed < 1 OR cd.isViewed IS NULL) AND ce.createdByDeviceId IN(");
    final int _inputSize = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND des.deviceId IN(");
    final int _inputSize_1 = deviceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventTypeId);
    _argIndex = 3;
    if (chatName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatName);
    }
    _argIndex = 4;
    for (Integer _item : deviceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 4 + _inputSize;
    for (Integer _item_1 : deviceIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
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
  public void update(List<Long> eventDetailIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE chatEventDetails SET isViewed = 1 WHERE id IN (");
    final int _inputSize = eventDetailIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : eventDetailIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
