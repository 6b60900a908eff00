/*
 * Declares list insertion of roles, plus deletion and lookups keyed by destination id and name.
 */
package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.Role;

import java.util.List;

public interface RoleDao {
    void insert(List<Role> value);

    void delete(int destId);

    List<Role> get(int destId);

    Role get(int destId, String name);
}
