/*
 * Declares User persistence: reads of all users or non-disabled users (one read returns a d.a_2
 * keyed by Integer), lookup by username or logged-in state, and insert, update, delete and clear
 * operations.
 */
package com.garvira.android.app.ebridge.database.dao;

import androidx.h.d;

import com.garvira.android.app.ebridge.database.entity.User;

import java.util.List;

public interface UserDao {
    List<User> getUsers();

    d.a_2<Integer, User> getObservableNonDisabledUsers();

    List<User> getNonDisabledUsers();

    User getLoggedIn();

    User getUserByUsername(String username);

    long insertUser(User user);

    int updateUser(User user);

    int deleteUser(User... user);

    void clearLoggedInUser();

    void deleteAllUsers();
}
