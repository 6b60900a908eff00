package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetAccountsRequest
import com.gd.model.entity.User

interface AccountsRepository {
    /**
     * Suspends for one network call and returns the accounts as users.
     */
    suspend fun getAccounts(request: GetAccountsRequest): List<User>
}
