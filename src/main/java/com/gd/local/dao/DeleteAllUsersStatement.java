/*
 * Removes every users row with one argument-free statement that has no WHERE clause; Room can
 * reuse its compiled form.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllUsersStatement extends SharedSQLiteStatement {
    public DeleteAllUsersStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM users");
        return _stringBuilder.toString();
    }
}
