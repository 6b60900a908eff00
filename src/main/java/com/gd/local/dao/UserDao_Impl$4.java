package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UserDao_Impl$4 extends SharedSQLiteStatement {
    public UserDao_Impl$4(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE users SET isLoggedIn =0");
        return _stringBuilder.toString();
    }
}
