/*
 * Reusable Room statement that deletes the rows of one message whose path equals the bound value,
 * with messageId bound first.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByMessageIdAndPathStatement extends SharedSQLiteStatement {
    public DeleteByMessageIdAndPathStatement(RoomDatabase database) {super(database);}

    public String createQuery() {
        return "DELETE FROM attachments WHERE messageId = ? AND path = ?";
    }
}
