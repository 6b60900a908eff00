/*
 * Declares suspending calls that send updated device information, answered with a raw Gson
 * JsonObject, and that list devices as Destination entities.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.request.GetDevicesRequest
import com.gd.model.ebridge.request.UpdateDeviceInfoRequest
import com.gd.model.entity.Destination
import com.gd.repository.utils.Resource
import com.google.gson.JsonObject

interface DeviceRepository {

    suspend fun updateDeviceInfo(request: UpdateDeviceInfoRequest): Resource<JsonObject>
    suspend fun getDevices(request: GetDevicesRequest): Resource<List<Destination>>
}
