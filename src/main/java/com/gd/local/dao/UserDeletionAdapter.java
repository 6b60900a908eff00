/*
 * Deletes a user by id alone: bind puts the User's id into the single placeholder, so its other
 * fields play no part, and an id with no row deletes nothing.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.User;

class UserDeletionAdapter extends EntityDeletionOrUpdateAdapter<User> {
    public UserDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
    }
}
