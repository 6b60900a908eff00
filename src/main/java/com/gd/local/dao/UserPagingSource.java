/*
 * Converts a users page into User objects for Room's LimitOffsetPagingSource, finding columns by
 * name. Every lookup runs before any row is read, so a query that lacks one of the eleven users
 * columns throws IllegalArgumentException even when the page is empty. With no row left, the empty
 * list is returned.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.gd.model.entity.User;

import java.util.ArrayList;

class UserPagingSource extends LimitOffsetPagingSource<User> {
    protected UserPagingSource() {
        super((RoomSQLiteQuery) null, null);
    }

    @Override
    public ArrayList<User> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
        // id, deviceId and enabled keep their indexes because these are the only columns read
        // below.
        final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
        // Only checks that the remaining columns exist.
        CursorUtil.getColumnIndexOrThrow(cursor, "delete");
        CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        CursorUtil.getColumnIndexOrThrow(cursor, "userName");
        CursorUtil.getColumnIndexOrThrow(cursor, "password");
        CursorUtil.getColumnIndexOrThrow(cursor, "rememberPassword");
        CursorUtil.getColumnIndexOrThrow(cursor, "loginType");
        CursorUtil.getColumnIndexOrThrow(cursor, "lastLoggedInChildUsername");
        CursorUtil.getColumnIndexOrThrow(cursor, "isLoggedIn");
        // The list is sized from the cursor's row count, for example 20 for a full page of 20.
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
