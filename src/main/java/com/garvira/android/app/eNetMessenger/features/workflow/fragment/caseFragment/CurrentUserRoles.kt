/*
 * Returns the current User's role names as strings, or an empty list when roles is null.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment

import com.garvira.android.app.eNetMessenger.models.eNet.User

internal fun getCurrentUserRoles(): List<String> {
    val roles = ArrayList<String>()
    User.getInstance().roles?.forEach {
        roles += it.name.toString()
    }

    return roles
}
