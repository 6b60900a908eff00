/*
 * Reusable Room statement that deletes every row from videoCallDestinations; it has no
 * placeholders, so nothing is bound before it runs.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllVideoCallDestinationsStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM videoCallDestinations";
    }

    public DeleteAllVideoCallDestinationsStatement(RoomDatabase database) {
        super(database);
    }
}
