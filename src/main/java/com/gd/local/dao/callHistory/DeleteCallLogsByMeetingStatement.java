/*
 * Reusable statement that deletes every call_log row for one meeting; the caller binds the meeting
 * id to its single placeholder before executing it.
 */
package com.gd.local.dao.callHistory;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteCallLogsByMeetingStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM call_log WHERE meeting_id = ?";
    }

    public DeleteCallLogsByMeetingStatement(RoomDatabase database) {
        super(database);
    }
}
