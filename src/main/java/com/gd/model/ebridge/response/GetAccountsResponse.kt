/*
 * Wraps a list of User accounts, empty when none is given.
 */
package com.gd.model.ebridge.response

import com.gd.model.entity.User

data class GetAccountsResponse(
        val accounts: List<User> = ArrayList()
)
