/*
 * Maps each cursor row of a users page into a User for Room's LimitOffsetPagingSource, which runs
 * the query one LIMIT/OFFSET page at a time and passes each page's cursor to convertRows. Columns
 * are found by name, so the order of the SELECT list does not matter, but every one of the eleven
 * names must be present. Integer flag columns pass through dao.converters.intToBoolean, while
 * isLoggedIn stays an Integer.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.gd.model.entity.User;

import java.util.ArrayList;

class ActiveUsersByNamePagingSource extends LimitOffsetPagingSource<User> {
    /**
     * Supplies only the converters used for the enabled, delete and rememberPassword columns.
     */
    public final UserDao_Impl dao;

    public ActiveUsersByNamePagingSource(UserDao_Impl dao, RoomSQLiteQuery query, RoomDatabase db, String... tables) {
        // The table names decide which changes invalidate this source, so paging then starts over
        // with a fresh source.
        super(query, db, tables);
        this.dao = dao;
    }

    @Override
    public ArrayList<User> convertRows(Cursor cursor) {
        // getColumnIndexOrThrow raises IllegalArgumentException for an absent column, so a query
        // lacking any of these eleven fails before a single row is read, even on an empty page.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
        int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
        int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(cursor, "delete");
        int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        // The column is userName while the setter is setUsername; the string must match the SQL
        // column, not the field.
        int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
        int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
        int _cursorIndexOfRememberPassword = CursorUtil.getColumnIndexOrThrow(cursor, "rememberPassword");
        int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(cursor, "loginType");
        int _cursorIndexOfLastLoggedInChildUsername = CursorUtil.getColumnIndexOrThrow(cursor, "lastLoggedInChildUsername");
        int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(cursor, "isLoggedIn");
        ArrayList<User> _result = new ArrayList<>(cursor.getCount());
        // The cursor starts before its first row, so this loop visits each row of the page once,
        // in query order.
        while (cursor.moveToNext()) {
            User _item = new User();
            _item.setId(cursor.getLong(_cursorIndexOfId));
            _item.setDeviceId(cursor.getString(_cursorIndexOfDeviceId));
            Integer _tmpIsLoggedIn = null;
            // A NULL column is passed on as null rather than 0, which leaves the null case to
            // intToBoolean.
            Integer _tmpEnabled_1 = cursor.isNull(_cursorIndexOfEnabled) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfEnabled));

            _item.setEnabled(this.dao.converters.intToBoolean(_tmpEnabled_1));

            Integer _tmpDelete = cursor.isNull(_cursorIndexOfDelete) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDelete));

            _item.setDelete(this.dao.converters.intToBoolean(_tmpDelete));
            _item.setDisplayName(cursor.isNull(_cursorIndexOfDisplayName) ? null : cursor.getString(_cursorIndexOfDisplayName));
            _item.setUsername(cursor.isNull(_cursorIndexOfUsername) ? null : cursor.getString(_cursorIndexOfUsername));
            _item.setPassword(cursor.isNull(_cursorIndexOfPassword) ? null : cursor.getString(_cursorIndexOfPassword));
            Integer _tmpRememberPassword = cursor.isNull(_cursorIndexOfRememberPassword) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfRememberPassword));

            _item.setRememberPassword(this.dao.converters.intToBoolean(_tmpRememberPassword));
            // loginType and deviceId are read with no isNull check, unlike the optional text
            // columns.
            _item.setLoginType(cursor.getInt(_cursorIndexOfLoginType));
            _item.setLastLoggedInChildUsername(cursor.isNull(_cursorIndexOfLastLoggedInChildUsername) ? null : cursor.getString(_cursorIndexOfLastLoggedInChildUsername));

            // isLoggedIn is not converted: a stored 1 becomes Integer 1, and NULL keeps the null
            // set just above.
            if (!cursor.isNull(_cursorIndexOfIsLoggedIn)) {
                _tmpIsLoggedIn = Integer.valueOf(cursor.getInt(_cursorIndexOfIsLoggedIn));
            }

            _item.setIsLoggedIn(_tmpIsLoggedIn);
            _result.add(_item);
        }
        return _result;
    }
}
