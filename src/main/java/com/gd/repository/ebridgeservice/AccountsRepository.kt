/*
 * Declares a suspending account lookup that returns the users wrapped in a Resource.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetAccountsRequest
import com.gd.model.entity.User
import com.gd.repository.utils.Resource

interface AccountsRepository {
    suspend fun getAccounts(request: GetAccountsRequest): Resource<List<User>>
}
