/*
 * Writes and reads rows of the chatEventDestinations table, each linking a chat event detail to a
 * device. insert binds an entity through the adapter built in the constructor and runs it in a
 * transaction. get returns every destination row whose chatEventDetailId equals the argument,
 * mapped to entities with NULL columns kept as null.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDestination;

import java.util.ArrayList;
import java.util.List;

public final class ChatEventDestinationDao_Impl implements ChatEventDestinationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChatEventDestination;

  public ChatEventDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEventDestination = new EntityInsertionAdapter<ChatEventDestination>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL rather than 0, and OR REPLACE overwrites an existing
        // row on a key conflict instead of failing.
        return "INSERT OR REPLACE INTO `chatEventDestinations`(`id`,`chatEventDetailId`,`deviceId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEventDestination value) {
        stmt.bindLong(1, value.getId());
        // Both link columns are boxed and may be null; null is bound as SQL NULL, because unboxing
        // it for bindLong would throw.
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
  public long insert(final ChatEventDestination chatEventDestination) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChatEventDestination.insertAndReturnId(chatEventDestination);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChatEventDestination> get(final long id) {
    // The argument is matched against chatEventDetailId, not the destination's own id; no match
    // gives an empty list, never null.
    final String _sql = "SELECT * FROM chatEventDestinations WHERE chatEventDetailId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChatEventDetailId = _cursor.getColumnIndexOrThrow("chatEventDetailId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      // Sized from the row count so the list does not have to grow while it is filled.
      final List<ChatEventDestination> _result = new ArrayList<ChatEventDestination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatEventDestination _item;
        _item = new ChatEventDestination();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpChatEventDetailId;
        // isNull is checked first so a NULL column stays null instead of being read back as 0.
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
          // Read as int to fit the Integer field on the entity.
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
