/*
 * Empties the whole deletedCase table through one compiled statement that Room reuses on each
 * call; it binds nothing.
 */
package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearDeletedCasesStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM deletedCase";
    }

    public ClearDeletedCasesStatement(RoomDatabase __db) {
        super(__db);
    }
}
