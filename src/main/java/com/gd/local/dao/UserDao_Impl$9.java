package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.gd.model.entity.User;

import java.util.ArrayList;

class UserDao_Impl$9 extends LimitOffsetPagingSource<User> {
    public final UserDao_Impl dao;

    public UserDao_Impl$9(UserDao_Impl dao, RoomSQLiteQuery query, RoomDatabase db, String... tables) {
        super(query, db, tables);
        this.dao = dao;
    }

    @Override
    public ArrayList<User> g(Cursor cursor) {
        int _cursorIndexOfId = CursorUtil.b(cursor, "id");
        int _cursorIndexOfDeviceId = CursorUtil.b(cursor, "deviceId");
        int _cursorIndexOfEnabled = CursorUtil.b(cursor, "enabled");
        int _cursorIndexOfDelete = CursorUtil.b(cursor, "delete");
        int _cursorIndexOfDisplayName = CursorUtil.b(cursor, "displayName");
        int _cursorIndexOfUsername = CursorUtil.b(cursor, "userName");
        int _cursorIndexOfPassword = CursorUtil.b(cursor, "password");
        int _cursorIndexOfRememberPassword = CursorUtil.b(cursor, "rememberPassword");
        int _cursorIndexOfLoginType = CursorUtil.b(cursor, "loginType");
        int _cursorIndexOfLastLoggedInChildUsername = CursorUtil.b(cursor, "lastLoggedInChildUsername");
        int _cursorIndexOfIsLoggedIn = CursorUtil.b(cursor, "isLoggedIn");
        ArrayList<User> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            User _item = new User();
            _item.setId(cursor.getLong(_cursorIndexOfId));
            _item.setDeviceId(cursor.getString(_cursorIndexOfDeviceId));
            Integer _tmpIsLoggedIn = null;
            Integer _tmpEnabled_1 = cursor.isNull(_cursorIndexOfEnabled) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfEnabled));

            _item.setEnabled(this.dao.converters.intToBoolean(_tmpEnabled_1));

            Integer _tmpDelete = cursor.isNull(_cursorIndexOfDelete) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDelete));

            _item.setDelete(this.dao.converters.intToBoolean(_tmpDelete));
            _item.setDisplayName(cursor.isNull(_cursorIndexOfDisplayName) ? null : cursor.getString(_cursorIndexOfDisplayName));
            _item.setUsername(cursor.isNull(_cursorIndexOfUsername) ? null : cursor.getString(_cursorIndexOfUsername));
            _item.setPassword(cursor.isNull(_cursorIndexOfPassword) ? null : cursor.getString(_cursorIndexOfPassword));
            Integer _tmpRememberPassword = cursor.isNull(_cursorIndexOfRememberPassword) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfRememberPassword));

            _item.setRememberPassword(this.dao.converters.intToBoolean(_tmpRememberPassword));
            _item.setLoginType(cursor.getInt(_cursorIndexOfLoginType));
            _item.setLastLoggedInChildUsername(cursor.isNull(_cursorIndexOfLastLoggedInChildUsername) ? null : cursor.getString(_cursorIndexOfLastLoggedInChildUsername));

            if (!cursor.isNull(_cursorIndexOfIsLoggedIn)) {
                _tmpIsLoggedIn = Integer.valueOf(cursor.getInt(_cursorIndexOfIsLoggedIn));
            }

            _item.setIsLoggedIn(_tmpIsLoggedIn);
            _result.add(_item);
        }
        return _result;
    }
}
