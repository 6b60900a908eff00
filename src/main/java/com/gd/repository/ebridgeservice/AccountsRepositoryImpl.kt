/*
 * Fetches accounts through the ebridge service by building a fresh NetworkBoundResource for each
 * call and returning what its execute produces.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetAccountsRequest
import com.gd.model.ebridge.response.GetAccountsResponse
import com.gd.model.entity.User
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource

class AccountsRepositoryImpl(
    private val serviceGenerator: ServiceGenerator
) :
    AccountsRepository {

    override suspend fun getAccounts(request: GetAccountsRequest): Resource<List<User>> {
        // The anonymous object and its accounts field exist only for this one call, so nothing
        // fetched here is kept for later calls.
        return object : NetworkBoundResource<List<User>, GetAccountsResponse?>() {
            private var accounts: List<User> = mutableListOf()
            override suspend fun requestRemote(): GetAccountsResponse? {
                return serviceGenerator.ebridgeService.getAccounts(request)
            }

            override fun loadFromDb(): List<User> {
                return accounts
            }

            override fun processResponse(response: GetAccountsResponse?): List<User> {
                // A null response and a response whose accounts are null both become an empty
                // list, never null.
                return response?.accounts ?: mutableListOf()
            }

            override suspend fun saveCallResult(data: List<User>) {
                accounts = data
            }

            /**
             * Returns true for every input, whatever loadFromDb currently holds.
             */
            override fun shouldFetch(data: List<User>?): Boolean {
                return true
            }

        }.execute()
    }
}
