package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.InsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDestination;

import java.util.ArrayList;
import java.util.List;

public class ChatEventDestinationDao_Impl implements ChatEventDestinationDao {
  private final RoomDatabase __db;

  private final InsertionAdapter<ChatEventDestination> __insertionAdapterOfChatEventDestination;

  public ChatEventDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEventDestination = new InsertionAdapter<ChatEventDestination>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chatEventDestinations`(`id`,`chatEventDetailId`,`deviceId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEventDestination value) {
        stmt.bindLong(1, value.getId());
        if (value.getChatEventDetailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getChatEventDetailId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDeviceId());
        }
      }
    };
  }

  @Override
  public long insert(ChatEventDestination destination) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChatEventDestination.insertAndReturnId(destination);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatEventDestination> get(long caseEventDetailId) {
    final String _sql = "SELECT * FROM chatEventDestinations WHERE chatEventDetailId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventDetailId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChatEventDetailId = _cursor.getColumnIndexOrThrow("chatEventDetailId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final List<ChatEventDestination> _result = new ArrayList<ChatEventDestination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEventDestination _item;
        _item = new ChatEventDestination();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpChatEventDetailId;
        if (_cursor.isNull(_cursorIndexOfChatEventDetailId)) {
          _tmpChatEventDetailId = null;
        } else {
          _tmpChatEventDetailId = _cursor.getLong(_cursorIndexOfChatEventDetailId);
        }
        _item.setChatEventDetailId(_tmpChatEventDetailId);
        final Integer _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
