package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UserDao_Impl$5 extends SharedSQLiteStatement {
    public UserDao_Impl$5(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM users");
        return _stringBuilder.toString();
    }
}
