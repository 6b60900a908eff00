/*
 * Declares suspending calls that fetch the configuration and download an action-button image as
 * raw bytes, each wrapped in a Resource.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetConfigRequest
import com.gd.model.ebridge.response.GetConfigResponse
import com.gd.repository.utils.Resource

interface ConfigRepository {
    suspend fun getConfig(request: GetConfigRequest): Resource<GetConfigResponse>
    suspend fun downloadActionButtonImage(imageUrl: String): Resource<ByteArray>
}
