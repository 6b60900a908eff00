/*
 * Reusable statement that sets call_type on every call_log row of one meeting; bind the new type
 * at position 1, then the meeting id at position 2.
 */
package com.gd.local.dao.callHistory;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateCallTypeByMeetingStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE call_log SET call_type = ? WHERE meeting_id = ?";
    }

    public UpdateCallTypeByMeetingStatement(RoomDatabase database) {
        super(database);
    }
}
