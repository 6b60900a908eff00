/*
 * Room type converters storing a nullable Boolean as 1, 0 or null, and a String-to-Boolean map as
 * Gson JSON text that fromString reads back.
 */
package com.gd.local.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

object Converters {

    @TypeConverter
    fun booleanToInt(b: Boolean?): Int? = when (b) {
        true -> 1
        false -> 0
        else -> null
    }

    @TypeConverter
    fun mapToJson(map: Map<String, Boolean>): String {
        return Gson().toJson(map)
    }

    @TypeConverter
    fun fromString(json: String?): Map<String, Boolean> {
        // The anonymous TypeToken subclass keeps the generic map type, which erasure would
        // otherwise drop.
        val mapType: Type = object : TypeToken<Map<String, Boolean>>() {}.type
        return Gson().fromJson(json, mapType)
    }

    // Any stored value other than 1 reads as false
    @TypeConverter
    fun intToBoolean(integer: Int?): Boolean? = when (integer) {
        null -> null
        else -> integer == 1
    }
}
