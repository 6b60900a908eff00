/*
 * Calls decryptAllFields on the given Role, then returns its name as a string.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment

import com.garvira.android.app.ebridge.database.entity.Role

internal object DestinationsRoleNameMapper : (Role) -> String {
    override fun invoke(role: Role): String {
        role.decryptAllFields()
        return role.name.toString()
    }
}
