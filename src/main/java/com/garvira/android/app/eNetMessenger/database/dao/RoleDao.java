/*
 * Declares inserting roles in bulk and reading them by destinationId, optionally narrowed by name.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.Role;

import java.util.List;

public interface RoleDao
{
    void insert(List<Role> roles);

    Role get(int destinationId, String name);

    List<Role> get(int destinationId);
}
