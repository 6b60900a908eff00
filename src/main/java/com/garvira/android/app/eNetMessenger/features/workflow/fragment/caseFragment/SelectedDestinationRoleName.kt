/*
 * Stored lambda that decrypts a Role's fields, then returns its name as a string.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment

import com.garvira.android.app.eNetMessenger.database.entity.Role

internal val selectedDestinationRoleNameOf = { role: Role ->
    role.decryptAllFields()
    role.name.toString()
}
