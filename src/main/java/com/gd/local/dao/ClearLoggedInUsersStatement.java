/*
 * Builds one fixed UPDATE that sets isLoggedIn to 0 on every users row; Room can reuse the
 * compiled statement across calls.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearLoggedInUsersStatement extends SharedSQLiteStatement {
    public ClearLoggedInUsersStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE users SET isLoggedIn =0");
        return _stringBuilder.toString();
    }
}
