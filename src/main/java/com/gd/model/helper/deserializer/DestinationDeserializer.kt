/*
 * Builds a Destination field by field from a JSON object rather than by reflection. It converts
 * numeric ids and coordinates to strings, the device type index to a DeviceTypes name and booleans
 * to 1/0 flags. A missing key leaves that field null, except roles, which becomes an empty list.
 */
package com.gd.model.helper.deserializer

import com.gd.model.ebridge.DeviceTypes
import com.gd.model.entity.Destination
import com.gd.utils.logTraceWithDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DestinationDeserializer : JsonDeserializer<Destination> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Destination {
        val jsonObject = json.asJsonObject

        return Destination().apply {
            // On a failure such as a non-numeric "id", assignments already made stay and the rest
            // keep their defaults, so a partly filled Destination is returned rather than an
            // exception. The qualified this logs against the deserializer, not the Destination
            // receiver of apply.
            runCatching {
                // A numeric id such as 42 is stored as the string "42".
                deviceId = jsonObject["id"]?.asInt?.toString()
                deviceName = jsonObject["name"]?.asString
                displayName = jsonObject["displayName"]?.asString
                // The number is an ordinal into DeviceTypes. For example, 0 gives the first
                // constant's name, while 99 or -1 fall outside the array and give "UNKNOWN".
                jsonObject["type"]?.asInt?.let { typeIndex ->
                    deviceType = (DeviceTypes.values().getOrNull(typeIndex)?.name ?: "UNKNOWN")
                }
                facilityId = jsonObject["facilityId"]?.asInt?.toString()
                facilityName = jsonObject["facilityName"]?.asString
                organizationId = jsonObject["organizationId"]?.asInt
                organizationName = jsonObject["organizationName"]?.asString
                latitude = jsonObject["latitude"]?.asDouble?.toString()
                longitude = jsonObject["longitude"]?.asDouble?.toString()
                arrivedRadiusInFeet = jsonObject["arrivedRadiusInFeet"]?.asInt?.toString()
                roles = jsonObject["roles"]?.asJsonArray?.map { it.asString }?.toMutableList() ?: arrayListOf()
                // Runs after roles is assigned, so it works on the parsed list, which is empty
                // when the key is absent.
                setRolesToCaseRoles()
                // Flags are stored as 1/0, or null when the field is absent
                videoCallsEnabled = jsonObject["videoCallsEnabled"]?.asBoolean?.let { if (it) 1 else 0 }
                loginType = jsonObject["loginType"]?.asInt
                isVisibleDestination = jsonObject["isVisibleDestination"]?.asBoolean?.let { if (it) 1 else 0 }
            }.onFailure { ex ->
                this@DestinationDeserializer.logTraceWithDefaults("Failed to deserialize", ex)
            }
        }
    }
}
