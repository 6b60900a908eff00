/*
 * Paged source that turns each page of call_log rows into CallLog objects. The Room base class
 * runs the query with a limit and offset and hands the cursor to convertRows, which maps the eight
 * columns by name.
 */
package com.gd.local.dao.callHistory;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.gd.model.entity.callhistory.CallLog;

import java.util.ArrayList;

class CallLogLimitOffsetDataSource extends LimitOffsetDataSource<CallLog> {
    @Override // androidx.room.paging.LimitOffsetDataSource
    public final ArrayList<CallLog> convertRows(Cursor cursor) {
        // Column positions are looked up once per page, before the loop; getColumnIndexOrThrow
        // fails if the query does not select one of these columns.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int meetingIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meeting_id");
        int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
        int callEventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_event_type");
        int callTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "call_type");
        int viewedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viewed");
        int createdTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
        // The list is presized to the page's row count.
        ArrayList<CallLog> callLogs = new ArrayList<>(cursor.getCount());
        // A fresh cursor starts before its first row, so moveToNext visits each row once; an empty
        // page gives an empty list.
        while (cursor.moveToNext()) {
            CallLog callLog = new CallLog();
            callLog.setId(cursor.getLong(idIndex));
            callLog.setMeetingId(cursor.getLong(meetingIdIndex));
            callLog.setUserId(cursor.getLong(userIdIndex));
            // deviceId, the two type columns and viewed are read as ints, while id, meeting, user
            // and created time are read as longs.
            callLog.setDeviceId(cursor.getInt(deviceIdIndex));
            callLog.setCallEventType(cursor.getInt(callEventTypeIndex));
            callLog.setCallType(cursor.getInt(callTypeIndex));
            callLog.setViewed(cursor.getInt(viewedIndex));
            callLog.setCreatedTime(cursor.getLong(createdTimeIndex));
            callLogs.add(callLog);
        }
        return callLogs;
    }

    public CallLogLimitOffsetDataSource(RoomDatabase database, RoomSQLiteQuery query, String[] tables) {
        // false means pages are not loaded inside a transaction; the tables array names what Room
        // watches to invalidate this source.
        super(database, query, false, tables);
    }
}
