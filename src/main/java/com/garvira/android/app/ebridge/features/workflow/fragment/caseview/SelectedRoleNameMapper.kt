/*
 * Like RoleNameMapper, calls decryptAllFields on the role before reading and returning its name as
 * text.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import com.garvira.android.app.ebridge.database.entity.Role

object SelectedRoleNameMapper : (Role) -> String {

    override fun invoke(role: Role): String {
        role.decryptAllFields()
        return role.name.toString()
    }
}
