package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes every row of deletedCase. It takes no parameters.
 */
class DeletedCaseDao_Impl$2 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM deletedCase";
    }

    public DeletedCaseDao_Impl$2(RoomDatabase __db) {
        super(__db);
    }
}
