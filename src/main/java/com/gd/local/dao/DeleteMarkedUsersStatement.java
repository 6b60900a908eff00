/*
 * Removes only users rows whose delete flag is 1, so rows holding 0 or NULL stay. delete is
 * back-quoted because it is an SQL keyword.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMarkedUsersStatement extends SharedSQLiteStatement {
    public DeleteMarkedUsersStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM users WHERE `delete` =1");
        return _stringBuilder.toString();
    }
}
