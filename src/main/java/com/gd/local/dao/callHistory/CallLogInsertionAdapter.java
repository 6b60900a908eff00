/*
 * Room insert adapter that writes a CallLog into call_log, replacing any row that clashes on a key
 * or unique constraint. createQuery lists eight columns and bind fills them in that order.
 */
package com.gd.local.dao.callHistory;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.callhistory.CallLog;

class CallLogInsertionAdapter extends EntityInsertionAdapter<CallLog> {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit id.
        return "INSERT OR REPLACE INTO `call_log` (`id`,`meeting_id`,`userId`,`device_id`,`call_event_type`,`call_type`,`viewed`,`created_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CallLog callLog) {
        // All eight columns are bound as integers with no NULL branch; positions must match the
        // column list, since swapping two of them stores values in the wrong columns without any
        // error.
        supportSQLiteStatement.bindLong(1, callLog.getId());
        supportSQLiteStatement.bindLong(2, callLog.getMeetingId());
        supportSQLiteStatement.bindLong(3, callLog.getUserId());
        supportSQLiteStatement.bindLong(4, callLog.getDeviceId());
        supportSQLiteStatement.bindLong(5, callLog.getCallEventType());
        supportSQLiteStatement.bindLong(6, callLog.getCallType());
        supportSQLiteStatement.bindLong(7, callLog.getViewed());
        supportSQLiteStatement.bindLong(8, callLog.getCreatedTime());
    }

    public CallLogInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
