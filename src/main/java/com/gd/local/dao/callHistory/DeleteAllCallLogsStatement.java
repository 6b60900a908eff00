/*
 * Shared Room statement that deletes every call_log row for all users and meetings; it binds no
 * arguments.
 */
package com.gd.local.dao.callHistory;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllCallLogsStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM call_log";
    }

    public DeleteAllCallLogsStatement(RoomDatabase database) {
        super(database);
    }
}
