/*
 * Serves configuration and action-button images from the ebridge service; each call builds its own
 * anonymous NetworkBoundResource and returns the result of execute. The hooks pass the remote
 * result through unchanged, store it in a field private to that object and report it from
 * loadFromDb. No value is shared across calls or between the two methods.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetConfigRequest
import com.gd.model.ebridge.response.GetConfigResponse
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource

class ConfigRepositoryImpl(val serviceGenerator: ServiceGenerator) : ConfigRepository {

    override suspend fun downloadActionButtonImage(imageUrl: String): Resource<ByteArray> {
        return object : NetworkBoundResource<ByteArray, ByteArray>() {
            /**
             * Null until saveCallResult stores bytes, so loadFromDb yields null before that.
             */
            private var imageBytes: ByteArray? = null

            override suspend fun requestRemote(): ByteArray {
                // The service result is read into one ByteArray with bytes(), so the whole image
                // is held in memory at once.
                return serviceGenerator.ebridgeService.getActionButtonImage(imageUrl).bytes()
            }

            override fun loadFromDb(): ByteArray? {
                return this.imageBytes
            }

            override fun processResponse(response: ByteArray): ByteArray {
                return response
            }

            override suspend fun saveCallResult(data: ByteArray) {
                imageBytes = data
            }

            override fun shouldFetch(data: ByteArray?): Boolean {
                return true
            }
        }.execute()
    }

    override suspend fun getConfig(request: GetConfigRequest): Resource<GetConfigResponse> {
        return object : NetworkBoundResource<GetConfigResponse, GetConfigResponse>() {
            private var config: GetConfigResponse? = null

            override suspend fun requestRemote(): GetConfigResponse {
                return serviceGenerator.ebridgeService.getConfig(request)
            }

            override fun loadFromDb(): GetConfigResponse? {
                return config
            }

            override fun processResponse(response: GetConfigResponse): GetConfigResponse {
                return response
            }

            override suspend fun saveCallResult(data: GetConfigResponse) {
                config = data
            }

            /**
             * Returns true for every input, as shouldFetch in downloadActionButtonImage also does.
             */
            override fun shouldFetch(data: GetConfigResponse?): Boolean {
                return true
            }

        }.execute()
    }
}
