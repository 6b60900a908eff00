/*
 * Fetches SDK credentials from the remote service and keeps them in the repository's server
 * settings, as a NetworkBoundResource. This class supplies the remote request, the cached read, an
 * identity mapping of the response, the save, and the rule for when to fetch. Both the remote
 * service and the settings store are reached through the SettingsRepositoryImpl passed in.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.settings.SdkCredentials
import com.gd.repository.utils.NetworkBoundResource

class SdkCredentialsNetworkBoundResource(
    private val repository: SettingsRepositoryImpl, private val forceFetch: Boolean
) : NetworkBoundResource<SdkCredentials, SdkCredentials>() {

    override suspend fun requestRemote(): SdkCredentials {
        return repository.serviceGenerator.ebridgeService.getSdkCredentials()
    }

    override fun loadFromDb() = repository.appSettings.serverSettings.credentials

    override fun processResponse(response: SdkCredentials) = response

    override suspend fun saveCallResult(item: SdkCredentials) {
        repository.appSettings.serverSettings.credentials = item
        // The assignment comes first so that save() sees the new credentials.
        repository.appSettings.serverSettings.save()
    }

    // Fetch when forced or when any cached credential is missing or blank.
    override fun shouldFetch(data: SdkCredentials?): Boolean {
        // A forced fetch skips the cache check. A null data counts as missing, because each safe
        // call then yields null.
        if (forceFetch) return true
        return if (!data?.pubNubSettings?.sdkPublishKey.isFilled() ||
            !data?.zoomSettings?.sdkSecret.isFilled() ||
            !data?.zoomSettings?.sdkKey.isFilled() ||
            !data?.pubNubSettings?.sdkSecret.isFilled() ||
            !data?.pubNubSettings?.sdkSubscribeKey.isFilled() ||
            !data?.pubNubSettings?.pubnubOriginName.isFilled() ||
            !data?.mapBoxSettings?.accessToken.isFilled() ||
            !data?.connectivitySettings?.apiKey.isFilled()
        )
            true
        else
            false
    }

    /**
     * Null, empty and whitespace-only strings all count as not filled.
     */
    private fun String?.isFilled() = !isNullOrBlank()

}
