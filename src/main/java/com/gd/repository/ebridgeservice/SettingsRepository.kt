/*
 * Declares a settings fetch driven by a request and a read of cached SdkCredentials, both returned
 * as Resource values.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.model.ebridge.response.GetSettingsResponse
import com.gd.model.ebridge.settings.SdkCredentials
import com.gd.repository.utils.Resource

interface SettingsRepository {
    suspend fun getSettings(request: GetSettingsRequest): Resource<GetSettingsResponse?>
    suspend fun getCachedSettings(): Resource<SdkCredentials>
}
