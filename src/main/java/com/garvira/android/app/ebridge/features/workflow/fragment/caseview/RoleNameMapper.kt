/*
 * Turns a role into its name string, calling decryptAllFields on it before name is read.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import com.garvira.android.app.ebridge.database.entity.Role

object RoleNameMapper : (Role) -> String {

    override fun invoke(role: Role): String {
        role.decryptAllFields()
        return role.name.toString()
    }
}
