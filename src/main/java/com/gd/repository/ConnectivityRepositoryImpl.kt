/*
 * Starts an interpreter session by posting to the connectivity apiUrl from app settings through
 * the shared eBridge service. A present URL runs an always-fetching NetworkBoundResource that
 * keeps the reply in memory. A missing URL returns an error Resource with no request made.
 */
package com.gd.repository

import com.gd.model.ebridge.request.StartInterpreterSessionRequest
import com.gd.model.ebridge.response.StartInterpreterSessionResponse
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource
import com.gd.utils.sharedpreferences.AppSettings

class ConnectivityRepositoryImpl(
    private val serviceGenerator: ServiceGenerator,
    private val appSettings: AppSettings
): ConnectivityRepository {


    override suspend fun startInterpreterSession(request: StartInterpreterSessionRequest): Resource<StartInterpreterSessionResponse> {
        // This is null when either connectivitySettings or its apiUrl is null, and both cases take
        // the error branch.
        val apiUrl = appSettings.serverSettings.credentials.connectivitySettings?.apiUrl
        if(apiUrl != null){
            return object : NetworkBoundResource<StartInterpreterSessionResponse, StartInterpreterSessionResponse>() {

                /**
                 * Holds the reply between saveCallResult and loadFromDb, so nothing is written to
                 * a database.
                 */
                var response: StartInterpreterSessionResponse? = null

                override suspend fun requestRemote() =
                    serviceGenerator.ebridgeService.startInterpreterSession(apiUrl,request)

                override fun loadFromDb() = response

                override fun processResponse(result: StartInterpreterSessionResponse): StartInterpreterSessionResponse = result

                override suspend fun saveCallResult(result: StartInterpreterSessionResponse) {
                    response = result
                }

                // Always go to the network; the session is never served from a cache
                override fun shouldFetch(result: StartInterpreterSessionResponse?) = true

            }.execute()
        } else {
            // The NullPointerException is only wrapped in the Resource, never thrown, and the data
            // is null.
            return Resource(Resource.Status.ERROR, null, NullPointerException("Api url cannot be null"))
        }
    }


}
