/*
 * Lists devices and pushes device-info updates through the ebridge service, wrapping each call in
 * a new anonymous NetworkBoundResource and returning the result of its execute. getDevices keeps
 * the mapped list in a field of that object. updateDeviceInfo keeps nothing, so its loadFromDb
 * always returns null. shouldFetch returns true in both.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetDevicesRequest
import com.gd.model.ebridge.request.UpdateDeviceInfoRequest
import com.gd.model.ebridge.response.GetDevicesResponse
import com.gd.model.entity.Destination
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource
import com.google.gson.JsonObject

class DeviceRepositoryImpl(
    private val serviceGenerator: ServiceGenerator
) :
    DeviceRepository {

    override suspend fun getDevices(request: GetDevicesRequest): Resource<List<Destination>> {
        return object : NetworkBoundResource<List<Destination>, GetDevicesResponse?>() {
            /**
             * Starts as an empty list, so loadFromDb returns an empty list rather than null before
             * anything is saved.
             */
            private var devices: List<Destination> = mutableListOf()

            override suspend fun requestRemote(): GetDevicesResponse? {
                return serviceGenerator.ebridgeService.getDevices(request)
            }

            override fun loadFromDb(): List<Destination> {
                return devices
            }

            override fun processResponse(response: GetDevicesResponse?): List<Destination> {
                // A null response or a null devices field maps to an empty list, so a null
                // response yields zero destinations.
                return response?.devices ?: mutableListOf()
            }

            override suspend fun saveCallResult(data: List<Destination>) {
                devices = data
            }

            override fun shouldFetch(data: List<Destination>?): Boolean {
                return true
            }

        }.execute()
    }

    override suspend fun updateDeviceInfo(request: UpdateDeviceInfoRequest): Resource<JsonObject> {
        return object : NetworkBoundResource<JsonObject, JsonObject>() {
            override suspend fun requestRemote(): JsonObject {
                // The JsonObject from the service is returned as is; processResponse neither
                // inspects nor reshapes it.
                return serviceGenerator.ebridgeService.updateDeviceInfo(request)
            }

            override fun loadFromDb(): JsonObject? {
                return null
            }

            override fun processResponse(response: JsonObject): JsonObject {
                return response
            }

            override suspend fun saveCallResult(data: JsonObject) {
                // The update result is not cached
            }

            override fun shouldFetch(data: JsonObject?): Boolean {
                return true
            }
        }.execute()
    }

}
