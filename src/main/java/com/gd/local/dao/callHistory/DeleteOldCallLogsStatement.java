/*
 * Deletes a user's call_log rows whose meeting_id is 0 or whose created_time is at or before the
 * bound cutoff; with cutoff 1000, a row at time 1000 goes and one at time 1001 stays.
 */
package com.gd.local.dao.callHistory;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteOldCallLogsStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM call_log WHERE userId = ? AND (meeting_id = 0 OR created_time <= ?)";
    }

    public DeleteOldCallLogsStatement(RoomDatabase database) {
        super(database);
    }
}
