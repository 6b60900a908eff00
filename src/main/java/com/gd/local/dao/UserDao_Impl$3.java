package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.User;

class UserDao_Impl$3 extends EntityDeletionOrUpdateAdapter<User> {
    public final UserDao_Impl dao;

    public UserDao_Impl$3(UserDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String b() {
        return "UPDATE OR ABORT `users` SET `id` = ?,`deviceId` = ?,`enabled` = ?,`delete` = ?,`displayName` = ?,`userName` = ?,`password` = ?,`rememberPassword` = ?,`loginType` = ?,`lastLoggedInChildUsername` = ?,`isLoggedIn` = ? WHERE `id` = ?";
    }

    @Override
    public void d(SupportSQLiteStatement stmt, User value) {
        stmt.f0(1, value.getId());
        stmt.Z(2, value.getDeviceId());
        Boolean enabled = value.getEnabled();

        Integer enabledValue = this.dao.converters.booleanToInt(enabled);
        if (enabledValue == null) {
            stmt.t0(3);
        } else {
            stmt.f0(3, enabledValue);
        }
        Boolean delete = value.getDelete();

        Integer deleteValue = this.dao.converters.booleanToInt(delete);
        if (deleteValue == null) {
            stmt.t0(4);
        } else {
            stmt.f0(4, deleteValue);
        }
        if (value.getDisplayName() == null) {
            stmt.t0(5);
        } else {
            stmt.Z(5, value.getDisplayName());
        }
        if (value.getUsername() == null) {
            stmt.t0(6);
        } else {
            stmt.Z(6, value.getUsername());
        }
        if (value.getPassword() == null) {
            stmt.t0(7);
        } else {
            stmt.Z(7, value.getPassword());
        }
        Boolean rememberPassword = value.getRememberPassword();

        Integer rememberPasswordValue = this.dao.converters.booleanToInt(rememberPassword);

        if (rememberPasswordValue == null) {
            stmt.t0(8);
        } else {
            stmt.f0(8, rememberPasswordValue);
        }
        stmt.f0(9, value.getLoginType());
        if (value.getLastLoggedInChildUsername() == null) {
            stmt.t0(10);
        } else {
            stmt.Z(10, value.getLastLoggedInChildUsername());
        }
        if (value.isLoggedIn() == null) {
            stmt.t0(11);
        } else {
            stmt.f0(11, value.isLoggedIn());
        }
        stmt.f0(12, value.getId());
    }
}
