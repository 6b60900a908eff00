/*
 * Declares user storage: insert returning a long, varargs delete, update returning an int, full
 * listing, and lookups by username or login state.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.User;

import java.util.List;

public interface UserDao
{
    long insertUser(User user);

    public void deleteUser(User... user);

    int updateUser(User user);

    List<User> getUsers();

    User getUserByUsername(String username);

    User getLoggedIn();

}
