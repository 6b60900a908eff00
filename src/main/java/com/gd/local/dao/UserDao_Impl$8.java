package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.gd.model.entity.User;

import java.util.ArrayList;

class UserDao_Impl$8 extends LimitOffsetPagingSource<User> {
    protected UserDao_Impl$8() {
        super(null, null, null);
    }

    @Override
    public ArrayList<User> g(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.b(cursor, "id");
        final int _cursorIndexOfDeviceId = CursorUtil.b(cursor, "deviceId");
        final int _cursorIndexOfEnabled = CursorUtil.b(cursor, "enabled");
        // Only checks that the remaining columns exist.
        CursorUtil.b(cursor, "delete");
        CursorUtil.b(cursor, "displayName");
        CursorUtil.b(cursor, "userName");
        CursorUtil.b(cursor, "password");
        CursorUtil.b(cursor, "rememberPassword");
        CursorUtil.b(cursor, "loginType");
        CursorUtil.b(cursor, "lastLoggedInChildUsername");
        CursorUtil.b(cursor, "isLoggedIn");
        ArrayList<User> _result = new ArrayList<>(cursor.getCount());
        if (cursor.moveToNext()) {
            User _item = new User();
            _item.setId(cursor.getLong(_cursorIndexOfId));
            _item.setDeviceId(cursor.getString(_cursorIndexOfDeviceId));
            if (!cursor.isNull(_cursorIndexOfEnabled)) {
                cursor.getInt(_cursorIndexOfEnabled);
            }
            // Stub: any row ends in a NullPointerException.
            throw null;
        }
        return _result;
    }
}
