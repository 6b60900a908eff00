/*
 * Maps a users page into User objects like the by-name source, but reads columns by fixed
 * position. The query must select id, deviceId, enabled, delete, displayName, userName, password,
 * rememberPassword, loginType, lastLoggedInChildUsername and isLoggedIn in exactly that order. A
 * reordered SELECT silently puts values into the wrong fields.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;

import com.gd.model.entity.User;

import java.util.ArrayList;

class AllUsersPagingSource extends LimitOffsetPagingSource<User> {
    public final UserDao_Impl dao;

    public AllUsersPagingSource(UserDao_Impl dao, RoomSQLiteQuery query, RoomDatabase db, String... tables) {
        super(query, db, tables);
        this.dao = dao;
    }

    @Override
    public ArrayList<User> convertRows(Cursor cursor) {
        ArrayList<User> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            User _item = new User();
            // Positions 0 and 1 are id and deviceId; 2, 3 and 7 are the flag columns passed
            // through intToBoolean.
            _item.setId(cursor.getLong(0));
            _item.setDeviceId(cursor.getString(1));
            boolean isNull = cursor.isNull(2);
            Integer _tmpIsLoggedIn = null;
            Integer _tmpEnabled_1 = isNull ? null : Integer.valueOf(cursor.getInt(2));

            _item.setEnabled(this.dao.converters.intToBoolean(_tmpEnabled_1));

            Integer _tmpDelete = cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3));
            _item.setDelete(this.dao.converters.intToBoolean(_tmpDelete));

            _item.setDisplayName(cursor.isNull(4) ? null : cursor.getString(4));
            _item.setUsername(cursor.isNull(5) ? null : cursor.getString(5));
            _item.setPassword(cursor.isNull(6) ? null : cursor.getString(6));
            Integer _tmpRememberPassword = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));

            _item.setRememberPassword(this.dao.converters.intToBoolean(_tmpRememberPassword));
            _item.setLoginType(cursor.getInt(8));
            _item.setLastLoggedInChildUsername(cursor.isNull(9) ? null : cursor.getString(9));


            // Position 10, isLoggedIn, stays an Integer; NULL leaves it null.
            if (!cursor.isNull(10)) {
                _tmpIsLoggedIn = Integer.valueOf(cursor.getInt(10));
            }

            _item.setIsLoggedIn(_tmpIsLoggedIn);
            _result.add(_item);
        }
        return _result;
    }
}
