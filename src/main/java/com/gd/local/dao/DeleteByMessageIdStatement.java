/*
 * Reusable Room statement that deletes every attachment row belonging to the one messageId bound
 * to it.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByMessageIdStatement extends SharedSQLiteStatement {
    public DeleteByMessageIdStatement(RoomDatabase database) {super(database);}

    public String createQuery() {
        return "DELETE FROM attachments WHERE messageId = ?";
    }
}
