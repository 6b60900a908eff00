/*
 * Turns each page of the paged QuickText query into QuickText objects. The base source runs the
 * query with a limit and an offset and hands the cursor for one page to convertRows. convertRows
 * reads the columns by position rather than by name.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.gd.model.entity.QuickText;

import java.util.ArrayList;

class QuickTextLimitOffsetDataSource extends LimitOffsetDataSource<QuickText> {

    public QuickTextLimitOffsetDataSource(RoomDatabase db, RoomSQLiteQuery sqLiteQuery, String... tables) {
        super(db, sqLiteQuery, false, tables);
    }

    @Override
    public final ArrayList<QuickText> convertRows(Cursor cursor) {
        // Positions 0 to 4 follow the column order of the SELECT built in getAllPaged; reordering
        // that list without changing these indexes would put values into the wrong fields.
        final int _cursorIndexOfId = 0;
        final int _cursorIndexOfSubject = 1;
        final int _cursorIndexOfBody = 2;
        final int _cursorIndexOfMode = 3;
        final int _cursorIndexOfIsSelected = 4;
        final ArrayList<QuickText> _result = new ArrayList<QuickText>(cursor.getCount());
        // The cursor starts before its first row, so moveToNext visits each row once. An empty
        // page returns an empty list, and a 20-row page gives a list of 20 in cursor order.
        while(cursor.moveToNext()) {
            final QuickText _item;
            _item = new QuickText();
            final long _tmpId;
            _tmpId = cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSubject;
            if (cursor.isNull(_cursorIndexOfSubject)) {
                _tmpSubject = null;
            } else {
                _tmpSubject = cursor.getString(_cursorIndexOfSubject);
            }
            _item.setSubject(_tmpSubject);
            final String _tmpBody;
            if (cursor.isNull(_cursorIndexOfBody)) {
                _tmpBody = null;
            } else {
                _tmpBody = cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpMode;
            if (cursor.isNull(_cursorIndexOfMode)) {
                _tmpMode = null;
            } else {
                _tmpMode = cursor.getString(_cursorIndexOfMode);
            }
            _item.setMode(_tmpMode);
            // isSelected is kept as an Integer, so a NULL column stays null instead of reading as
            // 0.
            final Integer _tmpIsSelected;
            if (cursor.isNull(_cursorIndexOfIsSelected)) {
                _tmpIsSelected = null;
            } else {
                _tmpIsSelected = cursor.getInt(_cursorIndexOfIsSelected);
            }
            _item.setIsSelected(_tmpIsSelected);
            _result.add(_item);
        }
        return _result;
    }
}
