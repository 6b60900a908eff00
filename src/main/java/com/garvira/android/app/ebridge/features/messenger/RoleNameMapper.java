/*
 * Turns a Role into display text. invoke decrypts all of the role's fields first, then returns the
 * name through String.valueOf, which gives "null" when the name is null. Callers share the single
 * INSTANCE.
 */
package com.garvira.android.app.ebridge.features.messenger;

import com.garvira.android.app.ebridge.database.entity.Role;

import kotlin.e.a.b;
import kotlin.e.b.i;
import kotlin.e.b.j;

final class RoleNameMapper extends j<String> implements b<Role, String> {
    public static final RoleNameMapper INSTANCE = new RoleNameMapper();

    @Override
    public final String invoke(Role it) {
        i.g(it, "it");
        it.decryptAllFields();

        return String.valueOf(it.getName());
    }

    RoleNameMapper() {
        super(1);
    }
}
