/*
 * Converts a cursor page into User objects by column position for Room's limit/offset paging. When
 * the cursor has no row left, convertRows returns an empty list sized to the cursor's count;
 * otherwise it reads id from position 0 and deviceId from position 1.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.gd.model.entity.User;

import java.util.ArrayList;

class UserLimitOffsetDataSource extends LimitOffsetDataSource<User> {

    protected UserLimitOffsetDataSource() {
        super(null, (RoomSQLiteQuery) null, false);
    }

    @Override
    public ArrayList<User> convertRows(Cursor cursor) {
        ArrayList<User> itemList = new ArrayList<User>(cursor.getCount());
        if (cursor.moveToNext()) {
            User _item = new User();
            _item.setId(cursor.getLong(0));
            _item.setDeviceId(cursor.getString(1));
            if (!cursor.isNull(2)) {
                cursor.getInt(2);
            }
            // Stub: any row ends in a NullPointerException.
            throw null;
        }
        return itemList;
    }
}
