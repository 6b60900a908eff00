/*
 * Serves settings and SDK credentials to callers by building a new network-bound resource for each
 * request. It passes itself in, so that each resource reaches the shared ServiceGenerator and
 * AppSettings.
 */
package com.gd.repository.ebridgeservice

import androidx.lifecycle.LiveData
import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.model.ebridge.response.GetSettingsResponse
import com.gd.model.ebridge.settings.SdkCredentials
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.Resource
import com.gd.utils.sharedpreferences.AppSettings

class SettingsRepositoryImpl(
    val serviceGenerator: ServiceGenerator,
    val appSettings: AppSettings
) : SettingsRepository {

    override suspend fun getCachedSettings(): Resource<SdkCredentials> {
        // With forceFetch = true, shouldFetch returns true whatever the cached credentials hold.
        return SdkCredentialsNetworkBoundResource(
            this,
            forceFetch = true
        ).execute()
    }

    private suspend fun getSdkCredentialFromCache(): LiveData<Resource<SdkCredentials>> {
        return SdkCredentialsNetworkBoundResource(
            this,
            forceFetch = false
        ).build().asLiveData()
    }

    override suspend fun getSettings(request: GetSettingsRequest): Resource<GetSettingsResponse?> {
        // SettingsNetworkBoundResource has no cache and always fetches, so the result reflects
        // only the remote response.
        return SettingsNetworkBoundResource(
            this,
            request
        ).execute()
    }

}
