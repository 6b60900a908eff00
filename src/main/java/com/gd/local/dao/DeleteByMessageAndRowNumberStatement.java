/*
 * Reusable Room statement that deletes every attachment row whose messageId and rowNumber both
 * equal the bound values.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByMessageAndRowNumberStatement extends SharedSQLiteStatement {
    public DeleteByMessageAndRowNumberStatement(RoomDatabase database) {super(database);}

    public String createQuery() {return "DELETE FROM attachments WHERE messageId =? AND rowNumber =?";}
}
