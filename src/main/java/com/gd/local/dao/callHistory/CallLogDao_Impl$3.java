package com.gd.local.dao.callHistory;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Removes every call_log row for all userIds. It takes no parameters.
 */
class CallLogDao_Impl$3 extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM call_log";
    }

    public CallLogDao_Impl$3(RoomDatabase database) {
        super(database);
    }
}
