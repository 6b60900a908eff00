/*
 * Binds all eleven User fields to an insert-or-replace, in the same order as the column list. The
 * Boolean flags go through dao.converters.booleanToInt, and a null result is bound as SQL NULL, as
 * are null text fields.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.User;

class UserInsertionAdapter extends EntityInsertionAdapter<User> {
    public final UserDao_Impl dao;

    public UserInsertionAdapter(UserDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns a key, while OR REPLACE first
        // drops any row that clashes on a unique key; e.g. id 0 adds a row, and id 5 overwrites
        // row 5.
        return "INSERT OR REPLACE INTO `users` (`id`,`deviceId`,`enabled`,`delete`,`displayName`,`userName`,`password`,`rememberPassword`,`loginType`,`lastLoggedInChildUsername`,`isLoggedIn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        // deviceId is bound with no null branch, unlike the optional text fields after it.
        stmt.bindString(2, value.getDeviceId());
        Boolean enabled = value.getEnabled();

        Integer enabledValue = this.dao.converters.booleanToInt(enabled);
        if (enabledValue == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, enabledValue);
        }
        Boolean delete = value.getDelete();

        Integer deleteValue = this.dao.converters.booleanToInt(delete);
        if (deleteValue == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, deleteValue);
        }
        if (value.getDisplayName() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getDisplayName());
        }
        if (value.getUsername() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getUsername());
        }
        if (value.getPassword() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getPassword());
        }

        Boolean rememberPassword = value.getRememberPassword();
        Integer rememberPasswordValue = this.dao.converters.booleanToInt(rememberPassword);

        if (rememberPasswordValue == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, rememberPasswordValue);
        }
        // loginType is a plain int, so it is bound directly with no NULL case.
        stmt.bindLong(9, value.getLoginType());
        if (value.getLastLoggedInChildUsername() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getLastLoggedInChildUsername());
        }
        // isLoggedIn is an Integer; the null check runs before bindLong unboxes it.
        if (value.isLoggedIn() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindLong(11, value.isLoggedIn());
        }
    }
}
