/*
 * Turns a Role into the string form of its name.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import com.gd.model.entity.Role

internal object RoleNameLabelMapper: (Role) -> String {
    override fun invoke(role: Role): String {
        return role.name.toString()
    }
}
